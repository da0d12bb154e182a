/*
 * Shows a customer-service screen. onCreate gets a CustomerViewModel, observes its list and
 * listThrowable, and then calls requestHelpTeacher to start loading. A delivered list becomes a
 * CustomberAdapter, which picks each row's layout from the item's itemType; the view model sets
 * that value to the TYPE_ constants below. Any listThrowable value replaces the list with the
 * empty-state layout. Teacher and counselor rows hand their wxNumber back through the adapter's
 * callBack, and the activity copies it to the clipboard and opens WeChat.
 */
package com.torretix.page.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.torretix.R
import com.torretix.data.remote.legacy.internal.IApiStore2
import com.torretix.page.base.BaseActivity
import com.torretix.page.webview.CommonH5Activity
import com.torretix.util.copyToClipboard
import com.torretix.util.launchWx
import com.torretix.util.loadPic
import com.torretix.widget.CommonToolbar
import kotlinx.android.synthetic.main.activity_customer_service.*
import me.drakeet.support.toast.ToastCompat

class CustomerServiceActivity : BaseActivity(true) {
    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, CustomerServiceActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * These are the row view types shared with CustomerViewModel, which writes them into each
         * item's itemType. onCreateViewHolder falls back to the title layout for any other value.
         */
        const val TYPE_TITLE = 1
        const val TYPE_TEACHER = 2
        const val TYPE_COUNSELOR = 3
    }

    private lateinit var viewModel: CustomerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_service)

        findViewById<CommonToolbar>(R.id.tbCustomer).apply {
            setLeftIcon { back() }
            setTitle("客服服务")
        }

        // The view model is scoped to this activity. Its list and listThrowable are observed
        // below, and its request is started at the end of onCreate.
        viewModel = ViewModelProvider(this).get(CustomerViewModel::class.java)

        viewModel.list.observe(this, {
            rvList.visibility = View.VISIBLE
            llEmpty.visibility = View.GONE

            it ?: return@observe
            // The callback receives a row's wxNumber, which may be null. Only a non-empty number
            // is copied, confirmed with a toast and followed by opening WeChat; otherwise the tap
            // does nothing.
            rvList.adapter = CustomberAdapter(it) { wxNum ->
                if (wxNum != null && wxNum.isNotEmpty()) {
                    this@CustomerServiceActivity.apply { // 复制微信号到剪贴板
                        copyToClipboard(this, wxNum)
                        ToastCompat.makeText(this, "复制成功，正在打开微信", Toast.LENGTH_SHORT).show()
                        launchWx(this)
                    }
                }
            }
        })

        // Any listThrowable value hides the list and shows the empty view. That includes the null
        // the view model posts when there are no usable entries.
        viewModel.listThrowable.observe(this, {
            rvList.visibility = View.GONE
            llEmpty.visibility = View.VISIBLE
        })

        btnSign.setOnClickListener {
            CommonH5Activity.actionStart(this, 1, "", "app_xz_khfw")
        }
        btnFeedback.setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
        }

        // Loading starts only after both observers are attached.
        viewModel.requestHelpTeacher()
    }

    override fun onBackPressed() {
        back()
    }

    private fun back() {
        finish()
    }

    /**
     * Renders the view model's mixed list. Each element's itemType decides both the inflated
     * layout and the holder and cast used in onBindViewHolder. So the type must match the class:
     * TYPE_TEACHER with ServiceTeacher and TYPE_COUNSELOR with Counselor, or the cast fails.
     */
    class CustomberAdapter(val list: List<IApiStore2.BaseItem>, val callBack: (String?) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_TEACHER -> {
                    TeacherHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_customer_head_teacher, parent, false))
                }
                TYPE_COUNSELOR -> {
                    CounselorHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_customer_course_consultant, parent, false))
                }
                else -> {
                    TitleHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_customer_title, parent, false))
                }
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (position < 0 && position >= list.size) return

            // Example: for [TitleItem, ServiceTeacher] with types 1 and 2, position 0 binds a
            // TitleHolder and position 1 binds a TeacherHolder. A type outside the three constants
            // binds nothing.
            when (getItemViewType(position)) {
                TYPE_TITLE -> (holder as TitleHolder).setView(list[position] as CustomerViewModel.TitleItem)
                TYPE_TEACHER -> (holder as TeacherHolder).setView(list[position] as IApiStore2.ServiceTeacher)
                TYPE_COUNSELOR -> (holder as CounselorHolder).setView(list[position] as IApiStore2.Counselor)
            }
        }

        override fun getItemViewType(position: Int): Int {
            return list[position].itemType
        }

        inner class TitleHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun setView(item: CustomerViewModel.TitleItem) {
                itemView.findViewById<TextView>(R.id.title).text = item.title
            }
        }

        inner class TeacherHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * The bound teacher is stored so that the click listener, which init sets only once,
             * acts on whichever item the recycled row currently shows. Before the first bind it is
             * null and clicks are ignored.
             */
            private var item: IApiStore2.ServiceTeacher? = null

            init {
                itemView.findViewById<Button>(R.id.btnCopyOpenWx).setOnClickListener {
                    item?.let { callBack.invoke(it.wxNumber) }
                }
            }

            fun setView(teacher: IApiStore2.ServiceTeacher) {
                item = teacher
                itemView.findViewById<ImageView>(R.id.ivQrCode).loadPic(teacher.cdnQrCode ?: "")
                itemView.findViewById<TextView>(R.id.tvName).text = teacher.name ?: ""
                // A null or empty wxNumber is shown as an empty string inside the formatted label.
                val wxNum = if (teacher.wxNumber.isNullOrEmpty()) "" else teacher.wxNumber
                itemView.findViewById<TextView>(R.id.tvWxNum).text =
                    itemView.resources.getString(R.string.mine_customer_service_wxnum, wxNum)
            }
        }

        inner class CounselorHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Same pattern as TeacherHolder: the listener set in init reads the most recently
             * bound counselor.
             */
            private var item: IApiStore2.Counselor? = null

            init {
                itemView.findViewById<Button>(R.id.btnCourseCopyOpenWx).setOnClickListener {
                    item?.let { callBack.invoke(it.wxNumber) }
                }
            }

            fun setView(counselor: IApiStore2.Counselor) {
                item = counselor
                itemView.findViewById<TextView>(R.id.tvCourseTitle).text = counselor.courseName ?: ""
                itemView.findViewById<ImageView>(R.id.ivCourseQrCode).loadPic(counselor.cdnQrCode ?: "")
                itemView.findViewById<TextView>(R.id.tvCourseName).text = counselor.name ?: ""
                val wxNum = if (counselor.wxNumber.isNullOrEmpty()) "" else counselor.wxNumber
                itemView.findViewById<TextView>(R.id.tvCourseWxNum).text =
                    itemView.resources.getString(R.string.mine_customer_service_wxnum, wxNum)
            }
        }
    }
}
