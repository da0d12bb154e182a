/*
 * Implements the course header binding: it fills the base class's view fields from one scan of the
 * layout, observes four LiveData values of the view model, and copies them into text and
 * visibility. Changes are recorded as bits in mDirtyFlags, set by setViewmodel, invalidateAll or a
 * LiveData change reported through onFieldChange. Each of these leads to requestRebind, after
 * which executeBindings takes and clears the bits and updates only the views whose bits are set.
 * The user-or-course type decides which of the action text, the VIP group and the countdown group
 * are visible.
 */
package com.torretix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.torretix.page.study.legacy.PracticeCourseViewModel;

import org.opencv.R;

/**
 * Bits of mDirtyFlags: 0x1 course total count, 0x2 title, 0x4 user-or-course type, 0x8 learning
 * course count, 0x10 view model replaced, 0x20 everything; higher bits are set only on the local
 * copy inside executeBindings.
 */
public class ViewPractiveCourseHeadBindingImpl extends ViewPractiveCourseHeadBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 7 to 15 of the bindings array; slots 0 to 6 hold the root and the six
     * views that receive bound values.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has no nested bindings to create.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296923, 7);
        sViewsWithIds.put(R.id.back, 8);
        sViewsWithIds.put(com.torretix.R.id.tv_vip_expired, 9);
        sViewsWithIds.put(2131297624, 10);
        sViewsWithIds.put(2131296937, 11);
        sViewsWithIds.put(com.torretix.R.id.tv_expired_time, 12);
        sViewsWithIds.put(2131297839, 13);
        sViewsWithIds.put(com.torretix.R.id.view_line, 14);
        sViewsWithIds.put(com.torretix.R.id.tv_introduction, 15);
    }
    /**
     * The ConstraintLayout root from slot 0; the base class has no public field for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;

    public ViewPractiveCourseHeadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans root once into a 16-slot array, slot 0 being the root and slots 1 to
        // 15 the other views, before the private constructor casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ViewPractiveCourseHeadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData slots, 0 to 3, that updateLiveDataRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (com.torretix.page.study.legacy.view.CountDownLinearLayout) bindings[13]
            , (android.view.View) bindings[14]
            );
        // Clears the tags mapBindings used to find the bound views.
        this.groupVip.setTag(null);
        this.layoutCountdown.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAction.setTag(null);
        this.tvLessonCount.setTag(null);
        this.tvPeopleNum.setTag(null);
        this.tvTitle.setTag(null);
        // Tags the root with this binding so the binding can later be found from the view.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 is inside every mask tested in executeBindings, so
                // this bit alone refreshes all views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the "viewmodel" variable
        if (1 == variableId) {
            setViewmodel((com.torretix.page.study.legacy.PracticeCourseViewModel) variable);
        }
        else {
            // Returns false for unknown ids, so the caller can tell the variable does not belong
            // to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.torretix.page.study.legacy.PracticeCourseViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x10 is in all four masks, so a new model rereads every LiveData and moves each
            // observer to the new model's values.
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that the variable with id 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot, 0 to 3, passed to updateLiveDataRegistration in executeBindings;
     * the return value says whether a rebind is needed, so an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelLiveCourseTotalCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewmodelLiveTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelLiveUserOrCourseType((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewmodelLiveLearningCourseCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelLiveCourseTotalCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelLiveCourseTotalCount, int fieldId) {
        // A LiveData change arrives as field id 0, meaning the whole value; the three handlers
        // below follow the same pattern with their own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelLiveTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelLiveTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelLiveUserOrCourseType(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelLiveUserOrCourseType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelLiveLearningCourseCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelLiveLearningCourseCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a change arriving during this pass
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PracticeCourseViewModel viewmodel = mViewmodel;
        String viewmodelLiveTitleGetValue = null;
        String tvLessonCountText = null;
        String tvPeopleNumText = null;
        int viewmodelLiveUserOrCourseTypeGetValueUnboxed = 0;
        boolean viewmodelTypeIs1 = false;
        boolean viewmodelTypeIs2 = false;
        boolean viewmodelTypeIs4 = false;
        int layoutCountdownVisibility = 0;

        // 0x3f covers the six change bits; if none of them is set, nothing is read from the model.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 is course count, new model or everything; for example, after only a title
            // change (0x2) this block is skipped and tvLessonCount keeps its text.
            if ((dirtyFlags & 0x31L) != 0) {
                MutableLiveData<Integer> viewmodelLiveCourseTotalCount = null;
                if (viewmodel != null) {
                    viewmodelLiveCourseTotalCount = viewmodel.getLiveCourseTotalCount();
                }
                // Moves the observation in slot 0 to the current LiveData, or drops it when the
                // model or its LiveData is null.
                updateLiveDataRegistration(0, viewmodelLiveCourseTotalCount);
                Integer viewmodelLiveCourseTotalCountGetValue = null;
                if (viewmodelLiveCourseTotalCount != null) {
                    viewmodelLiveCourseTotalCountGetValue = viewmodelLiveCourseTotalCount.getValue();
                }
                // Formats the lesson_count string with the count, which is null when there is no
                // model or no value.
                tvLessonCountText = tvLessonCount.getResources().getString(com.torretix.R.string.lesson_count, viewmodelLiveCourseTotalCountGetValue);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                MutableLiveData<String> viewmodelLiveTitle = null;
                if (viewmodel != null) {
                    viewmodelLiveTitle = viewmodel.getLiveTitle();
                }
                updateLiveDataRegistration(1, viewmodelLiveTitle);
                if (viewmodelLiveTitle != null) {
                    viewmodelLiveTitleGetValue = viewmodelLiveTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                MutableLiveData<Integer> viewmodelLiveUserOrCourseType = null;
                if (viewmodel != null) {
                    viewmodelLiveUserOrCourseType = viewmodel.getLiveUserOrCourseType();
                }
                updateLiveDataRegistration(2, viewmodelLiveUserOrCourseType);
                Integer viewmodelLiveUserOrCourseTypeGetValue = null;
                if (viewmodelLiveUserOrCourseType != null) {
                    viewmodelLiveUserOrCourseTypeGetValue = viewmodelLiveUserOrCourseType.getValue();
                }
                // safeUnbox turns a null type into 0, and 0 matches none of types 1 to 5, so with
                // no type the action text, VIP group and countdown are all hidden.
                viewmodelLiveUserOrCourseTypeGetValueUnboxed = ViewDataBinding.safeUnbox(viewmodelLiveUserOrCourseTypeGetValue);
                viewmodelTypeIs1 = viewmodelLiveUserOrCourseTypeGetValueUnboxed == 1;
                viewmodelTypeIs4 = viewmodelLiveUserOrCourseTypeGetValueUnboxed == 4;
                viewmodelTypeIs2 = viewmodelLiveUserOrCourseTypeGetValueUnboxed == 2;
                // These branch bits go only into the local dirtyFlags; 0x40 (type not 1) and 0x400
                // (type not 4) decide below whether types 3 and 5 are compared at all.
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewmodelTypeIs1) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewmodelTypeIs4) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewmodelTypeIs2) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // Only type 2 shows the countdown group.
                layoutCountdownVisibility = ((viewmodelTypeIs2) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x38 is learning count, new model or everything; the value is formatted into
            // studing_count the same way as the lesson count.
            if ((dirtyFlags & 0x38L) != 0) {
                MutableLiveData<Integer> viewmodelLiveLearningCourseCount = null;
                if (viewmodel != null) {
                    viewmodelLiveLearningCourseCount = viewmodel.getLiveLearningCourseCount();
                }
                updateLiveDataRegistration(3, viewmodelLiveLearningCourseCount);
                Integer viewmodelLiveLearningCourseCountGetValue = null;
                if (viewmodelLiveLearningCourseCount != null) {
                    viewmodelLiveLearningCourseCountGetValue = viewmodelLiveLearningCourseCount.getValue();
                }
                tvPeopleNumText = tvPeopleNum.getResources().getString(com.torretix.R.string.studing_count, viewmodelLiveLearningCourseCountGetValue);
            }
        }

        // type 3 is only checked when the type is not 1, type 5 only when it is not 4
        boolean viewmodelTypeIs3 = false;
        boolean viewmodelTypeIs5 = false;
        // Both flags stay false when the type block did not run, but the visibilities are then not
        // applied either, so no stale false reaches a view.
        if ((dirtyFlags & 0x40L) != 0) {
            viewmodelTypeIs3 = viewmodelLiveUserOrCourseTypeGetValueUnboxed == 3;
        }
        if ((dirtyFlags & 0x400L) != 0) {
            viewmodelTypeIs5 = viewmodelLiveUserOrCourseTypeGetValueUnboxed == 5;
        }

        int tvActionVisibility = 0;
        int groupVipVisibility = 0;

        // Worked case: type 3 gives is1 false, so 0x40 is set and is3 is true, which makes
        // showAction true and tvAction visible. is4 and is5 are false, so the VIP group is gone,
        // and is2 is false, so the countdown is gone. Type 4 instead shows only the VIP group.
        if ((dirtyFlags & 0x34L) != 0) {
            boolean showAction = viewmodelTypeIs1 || viewmodelTypeIs3;
            boolean showVip = viewmodelTypeIs4 || viewmodelTypeIs5;
            if((dirtyFlags & 0x34L) != 0) {
                if(showAction) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x34L) != 0) {
                if(showVip) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

            tvActionVisibility = ((showAction) ? (View.VISIBLE) : (View.GONE));
            groupVipVisibility = ((showVip) ? (View.VISIBLE) : (View.GONE));
        }

        // Visibility is written only when the type may have changed, so a count or title update
        // leaves visibility as it was.
        if ((dirtyFlags & 0x34L) != 0) {
            this.groupVip.setVisibility(groupVipVisibility);
            this.layoutCountdown.setVisibility(layoutCountdownVisibility);
            this.tvAction.setVisibility(tvActionVisibility);
        }
        // Each text is written under the same mask that computed it, so an unchanged view is never
        // overwritten by a local that stayed null.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.tvLessonCount, tvLessonCountText);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.tvPeopleNum, tvPeopleNumText);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, viewmodelLiveTitleGetValue);
        }
    }

}
