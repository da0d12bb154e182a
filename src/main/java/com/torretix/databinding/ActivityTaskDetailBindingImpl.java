/*
 * Shows four string LiveData fields of a TaskDetailViewModel in four TextViews. A LiveData change
 * or a new view model sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes
 * and clears the flags under the lock, re-reads and re-subscribes only the LiveData whose bits are
 * set, and writes their values into the matching TextViews. invalidateAll sets a bit that every
 * mask contains, so the first pass fills all four views.
 */
package com.torretix.databinding;

import androidx.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torretix.R;

public class ActivityTaskDetailBindingImpl extends ActivityTaskDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives binding-array slots to views that have no expression. mapBindings fills the
        // remaining slots, 0 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnClose, 5);
        sViewsWithIds.put(R.id.imgTask, 6);
        sViewsWithIds.put(R.id.imgAvatar, 7);
    }

    public ActivityTaskDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityTaskDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable field slots, local ids 0 to 3. The casts must follow
        // the order of parameters in the base constructor.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that were used to find these views in the layout.
        this.container.setTag(null);
        this.tvCommend.setTag(null);
        this.tvName.setTag(null);
        this.tvTaskWord.setTag(null);
        this.tvUserInfo.setTag(null);
        setRootTag(root);
        // Forces a full first bind.
        invalidateAll();
    }

    /**
     * Sets only flag 5 (0x20). The masks 0x31, 0x32, 0x34 and 0x38 all contain it, so the next
     * pass re-reads and sets every text.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True while any change is still waiting for executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 1 is the view model. Any other id returns false, so the caller knows this
     * binding has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewmodel((com.torretix.ui.task.detail.TaskDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets flag 4 (0x10), which every field mask contains, so all four LiveData are fetched again
     * from the new model and re-registered.
     */
    @Override
    public void setViewmodel(@Nullable com.torretix.ui.task.detail.TaskDetailViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData changes. localFieldId is the slot passed to
     * updateLiveDataRegistration, and slots 0 to 3 each map to one dirty bit. Returning true asks
     * for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelChildInfo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelTaskWord((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelCommend((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewmodelChildName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the bit; any other id returns false and triggers no rebind. The three
     * handlers below work the same way for bits 0x2, 0x4 and 0x8.
     */
    private boolean onChangeViewmodelChildInfo(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelChildInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelTaskWord(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelTaskWord, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCommend(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelCommend, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelChildName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelChildName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and zeroed under the lock, so a change that arrives during this pass
     * sets a fresh bit for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torretix.ui.task.detail.TaskDetailViewModel viewmodel = mViewmodel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelChildInfo = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelTaskWord = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelCommend = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelChildName = null;
        java.lang.String viewmodelChildInfoGet = null;
        java.lang.String viewmodelTaskWordGet = null;
        java.lang.String viewmodelCommendGet = null;
        java.lang.String viewmodelChildNameGet = null;

        // 0x3f covers all six flags.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is flag 0 (childInfo) plus flag 4 (new view model) plus flag 5 (refresh all).
            // For example, after setViewmodel the flags are 0x10, and every branch runs.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.childInfo
                        viewmodelChildInfo = viewmodel.getChildInfo();
                    }
                    // Points slot 0 at the current LiveData, replacing the one it watched before,
                    // so later changes arrive as local id 0.
                    updateLiveDataRegistration(0, viewmodelChildInfo);

                    if (viewmodelChildInfo != null) {
                        viewmodelChildInfoGet = viewmodelChildInfo.getValue();
                    }
            }
            // 0x32 is taskWord plus view model plus refresh; the branches for slots 2 and 3 follow
            // the same pattern.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.taskWord
                        viewmodelTaskWord = viewmodel.getTaskWord();
                    }
                    updateLiveDataRegistration(1, viewmodelTaskWord);

                    if (viewmodelTaskWord != null) {
                        viewmodelTaskWordGet = viewmodelTaskWord.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.commend
                        viewmodelCommend = viewmodel.getCommend();
                    }
                    updateLiveDataRegistration(2, viewmodelCommend);

                    if (viewmodelCommend != null) {
                        viewmodelCommendGet = viewmodelCommend.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.childName
                        viewmodelChildName = viewmodel.getChildName();
                    }
                    updateLiveDataRegistration(3, viewmodelChildName);

                    if (viewmodelChildName != null) {
                        viewmodelChildNameGet = viewmodelChildName.getValue();
                    }
            }
        }
        // Views are written under the same masks used to read them, so only re-read values are
        // written. For example, flags of 0x4 (commend changed) update only tvCommend.
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCommend, viewmodelCommendGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewmodelChildNameGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTaskWord, viewmodelTaskWordGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserInfo, viewmodelChildInfoGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.childInfo
        flag 1 (0x2L): viewmodel.taskWord
        flag 2 (0x4L): viewmodel.commend
        flag 3 (0x8L): viewmodel.childName
        flag 4 (0x10L): viewmodel
        flag 5 (0x20L): null
    flag mapping end*/
}
