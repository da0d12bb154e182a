/*
 * Concrete data binding for the practice course layout. It locates the views once, then keeps
 * three texts and four sections' visibility in step with the view model's LiveData. Changes arrive
 * by two routes, setViewmodel and LiveData callbacks through onFieldChange, and both only set bits
 * in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits and
 * recomputes only the groups whose masks match. It re-registers each LiveData it reads, so later
 * value changes come back as field changes. Reads and writes of mDirtyFlags are guarded by the
 * instance lock, so a change that arrives while a pass runs is kept for the next pass.
 */
package com.torretix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.torretix.page.study.legacy.PracticeCourseViewModel;

import org.opencv.R;

public class ActivityPractiveCourseBindingImpl extends ActivityPractiveCourseBinding  {

    /**
     * There are no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that are only referenced, not bound, to their slots 8 through 20 in
     * the bindings array. Slots 0 to 7 hold the root and the views this class writes to, and
     * mapBindings finds those by their layout binding tags instead of by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torretix.R.id.iv_cover, 8);
        sViewsWithIds.put(R.id.back, 9);
        sViewsWithIds.put(com.torretix.R.id.tv_vip_expired, 10);
        sViewsWithIds.put(com.torretix.R.id.tv_is_expired, 11);
        sViewsWithIds.put(com.torretix.R.id.iv_is_vip, 12);
        sViewsWithIds.put(com.torretix.R.id.tv_expired_time, 13);
        sViewsWithIds.put(com.torretix.R.id.view_countdown, 14);
        sViewsWithIds.put(com.torretix.R.id.view_line, 15);
        sViewsWithIds.put(com.torretix.R.id.tv_introduction, 16);
        sViewsWithIds.put(com.torretix.R.id.tv_percent, 17);
        sViewsWithIds.put(com.torretix.R.id.tv_remain_evaluate_count, 18);
        sViewsWithIds.put(com.torretix.R.id.iv_immediate_update, 19);
        sViewsWithIds.put(com.torretix.R.id.expandable_list_view, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * 21 is the size of the bindings array, covering slots 0 through 20.
     */
    public ActivityPractiveCourseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityPractiveCourseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData registration slots, indexes 0 to 3, that onFieldChange
        // dispatches on. Each argument casts the slot mapBindings filled for that view, for
        // example slot 9 from the back id and slot 1 for tvTitle.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ExpandableListView) bindings[20]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (com.torretix.page.study.legacy.view.CountDownLinearLayout) bindings[14]
            , (android.view.View) bindings[15]
            );
        // Clears the binding tags that mapBindings used to find these views, once the views have
        // been collected.
        this.groupVip.setTag(null);
        this.layoutBottom.setTag(null);
        this.layoutCountdown.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAction.setTag(null);
        this.tvLessonCount.setTag(null);
        this.tvPeopleNum.setTag(null);
        this.tvTitle.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks everything dirty so the first pass fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the all-invalidated bit. Every group mask below (0x31, 0x32, 0x34, 0x38)
                // contains it, so one pass recomputes every group. Plain assignment drops any bits
                // already pending, which that full pass covers anyway.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind was requested and executeBindings has not yet consumed
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the variable id for viewmodel. Any other id returns false, so callers can tell the
        // layout has no such variable.
        if (1 == variableId) {
            setViewmodel((PracticeCourseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable PracticeCourseViewModel Viewmodel) {
        // The field is written before the bit is set, so a pass that sees 0x10 reads the new
        // model.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x10 is in every group mask, so a new model re-reads all four LiveData and moves
            // each registration onto the new model's objects.
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners of this binding's own viewmodel property, id 1.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration: 0 total count, 1 title,
        // 2 type, 3 learning count. Returning true tells the base class a rebind is needed;
        // unknown indexes return false.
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
        // A fieldId of 0 means the whole value changed. It maps to bit 0x1, which only mask 0x31
        // tests, so only the lesson count text is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelLiveTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelLiveTitle, int fieldId) {
        // Sets bit 0x2, which only mask 0x32 tests, so only the title is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelLiveUserOrCourseType(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelLiveUserOrCourseType, int fieldId) {
        // Sets bit 0x4, which only mask 0x34 tests, so only the four visibilities are recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelLiveLearningCourseCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelLiveLearningCourseCount, int fieldId) {
        // Sets bit 0x8, which only mask 0x38 tests, so only the people count text is recomputed.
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
        // Snapshot and clear under the lock: a change that lands during this pass sets mDirtyFlags
        // again and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewmodelUserOrCourseTypeInt1 = false;
        boolean viewmodelUserOrCourseTypeInt2 = false;
        boolean viewmodelUserOrCourseTypeInt3 = false;
        boolean viewmodelUserOrCourseTypeInt4 = false;
        boolean viewmodelUserOrCourseTypeInt5 = false;
        boolean viewmodelUserOrCourseTypeInt1OrInt3 = false;
        boolean viewmodelUserOrCourseTypeInt4OrInt5 = false;
        int viewmodelUserOrCourseTypeInt2Visibility = 0;
        int viewmodelUserOrCourseTypeInt3Visibility = 0;
        int viewmodelUserOrCourseTypeInt1OrInt3Visibility = 0;
        int viewmodelUserOrCourseTypeInt4OrInt5Visibility = 0;
        int safeUnboxViewmodelUserOrCourseType = 0;
        String lessonCountText = null;
        String studingCountText = null;
        String viewmodelLiveTitleValue = null;
        Integer viewmodelLiveCourseTotalCountGetValue = null;
        Integer viewmodelLearningCourseCountGetValue = null;
        Integer viewmodelUserOrCourseTypeGetValue = null;
        MutableLiveData<Integer> viewmodelLiveCourseTotalCount = null;
        MutableLiveData<String> viewmodelLiveTitle = null;
        MutableLiveData<Integer> viewmodelUserOrCourseType = null;
        MutableLiveData<Integer> viewmodelLiveLearningCourseCount = null;
        // Read once, so every group in this pass uses the same model even if setViewmodel runs
        // meanwhile.
        PracticeCourseViewModel viewmodel = mViewmodel;

        // 0x3f covers bits 0 to 5: any of the four LiveData, the model, or a full invalidate.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is the total-count bit plus the model and invalidate bits.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.liveCourseTotalCount
                        viewmodelLiveCourseTotalCount = viewmodel.getLiveCourseTotalCount();
                    }
                    // Runs even when the LiveData is null, so an observer left on a previous
                    // model's LiveData is removed.
                    updateLiveDataRegistration(0, viewmodelLiveCourseTotalCount);


                    if (viewmodelLiveCourseTotalCount != null) {
                        // read viewmodel.liveCourseTotalCount.getValue()
                        viewmodelLiveCourseTotalCountGetValue = viewmodelLiveCourseTotalCount.getValue();
                    }


                    // read @string/lesson_count
                    lessonCountText = tvLessonCount.getResources().getString(com.torretix.R.string.lesson_count, viewmodelLiveCourseTotalCountGetValue);
            }
            if ((dirtyFlags & 0x32L) != 0) {



                    if (viewmodel != null) {
                        // read viewmodel.liveTitle
                        viewmodelLiveTitle = viewmodel.getLiveTitle();
                    }
                    // As above, a null title LiveData still drops the old registration, and the
                    // title then becomes null.
                    updateLiveDataRegistration(1, viewmodelLiveTitle);


                    if (viewmodelLiveTitle != null) {
                        // read viewmodel.liveTitle.getValue()
                        viewmodelLiveTitleValue = viewmodelLiveTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {



                    if (viewmodel != null) {
                        // read viewmodel.liveUserOrCourseType
                        viewmodelUserOrCourseType = viewmodel.getLiveUserOrCourseType();
                    }
                    // Registering the type LiveData means a later type change arrives as
                    // localFieldId 2.
                    updateLiveDataRegistration(2, viewmodelUserOrCourseType);


                    if (viewmodelUserOrCourseType != null) {
                        // read viewmodel.liveUserOrCourseType.getValue()
                        viewmodelUserOrCourseTypeGetValue = viewmodelUserOrCourseType.getValue();
                    }

                    // safeUnbox turns a null value, from a missing model or an unset LiveData,
                    // into 0. That matches none of types 1 to 5, so all four sections become GONE.
                    safeUnboxViewmodelUserOrCourseType = ViewDataBinding.safeUnbox(viewmodelUserOrCourseTypeGetValue);

                    viewmodelUserOrCourseTypeInt1 = safeUnboxViewmodelUserOrCourseType == 1;
                    viewmodelUserOrCourseTypeInt4 = safeUnboxViewmodelUserOrCourseType == 4;
                    viewmodelUserOrCourseTypeInt2 = safeUnboxViewmodelUserOrCourseType == 2;
                    viewmodelUserOrCourseTypeInt3 = safeUnboxViewmodelUserOrCourseType == 3;
                // These branch bits exist only in the local copy. Of them, only 0x10000 (the type
                // is not 4) is read later, to decide whether the type-5 test is needed.
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewmodelUserOrCourseTypeInt1) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewmodelUserOrCourseTypeInt4) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewmodelUserOrCourseTypeInt2) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewmodelUserOrCourseTypeInt3) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // Example: type 2 makes only the countdown group visible here, and type 3
                    // makes only the bottom layout visible.
                    viewmodelUserOrCourseTypeInt2Visibility = ((viewmodelUserOrCourseTypeInt2) ? (View.VISIBLE) : (View.GONE));
                    viewmodelUserOrCourseTypeInt3Visibility = ((viewmodelUserOrCourseTypeInt3) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x38 is the learning-count bit plus the model and invalidate bits.
            if ((dirtyFlags & 0x38L) != 0) {



                    if (viewmodel != null) {
                        // read viewmodel.liveLearningCourseCount
                        viewmodelLiveLearningCourseCount = viewmodel.getLiveLearningCourseCount();
                    }
                    // Registration slot 3 routes later changes to
                    // onChangeViewmodelLiveLearningCourseCount.
                    updateLiveDataRegistration(3, viewmodelLiveLearningCourseCount);


                    if (viewmodelLiveLearningCourseCount != null) {
                        // read viewmodel.liveLearningCourseCount.getValue()
                        viewmodelLearningCourseCountGetValue = viewmodelLiveLearningCourseCount.getValue();
                    }


                    // read @string/studing_count
                    studingCountText = tvPeopleNum.getResources().getString(com.torretix.R.string.studing_count, viewmodelLearningCourseCountGetValue);
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {
                // the action is shown for type 1 or type 3
                viewmodelUserOrCourseTypeInt1OrInt3 = ((viewmodelUserOrCourseTypeInt1) ? (true) : (viewmodelUserOrCourseTypeInt3));
            if((dirtyFlags & 0x34L) != 0) {
                if(viewmodelUserOrCourseTypeInt1OrInt3) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // Example: type 3 gives Int1 false and Int3 true, so tvAction is VISIBLE; type 2
                // gives GONE.
                viewmodelUserOrCourseTypeInt1OrInt3Visibility = ((viewmodelUserOrCourseTypeInt1OrInt3) ? (View.VISIBLE) : (View.GONE));
        }
        // Type 5 is tested only when the type is not 4, because for type 4 the OR below is already
        // true. Example: type 5 sets 0x10000 above, so Int5 becomes true and the vip group shows.
        if ((dirtyFlags & 0x10000L) != 0) {
                viewmodelUserOrCourseTypeInt5 = safeUnboxViewmodelUserOrCourseType == 5;
        }
        if ((dirtyFlags & 0x34L) != 0) {
                // the vip group is shown for type 4 or type 5
                viewmodelUserOrCourseTypeInt4OrInt5 = ((viewmodelUserOrCourseTypeInt4) ? (true) : (viewmodelUserOrCourseTypeInt5));
            if((dirtyFlags & 0x34L) != 0) {
                if(viewmodelUserOrCourseTypeInt4OrInt5) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                viewmodelUserOrCourseTypeInt4OrInt5Visibility = ((viewmodelUserOrCourseTypeInt4OrInt5) ? (View.VISIBLE) : (View.GONE));
        }
        // Visibility is applied only when the type, model or invalidate bit is set, so other
        // changes leave the sections as they were. Example: type 3 leaves groupVip GONE,
        // layoutBottom VISIBLE, layoutCountdown GONE and tvAction VISIBLE.
        if ((dirtyFlags & 0x34L) != 0) {
                this.groupVip.setVisibility(viewmodelUserOrCourseTypeInt4OrInt5Visibility);
                this.layoutBottom.setVisibility(viewmodelUserOrCourseTypeInt3Visibility);
                this.layoutCountdown.setVisibility(viewmodelUserOrCourseTypeInt2Visibility);
                this.tvAction.setVisibility(viewmodelUserOrCourseTypeInt1OrInt3Visibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Each text is written only when its own group ran, so a title change does not touch
            // the count texts.
            TextViewBindingAdapter.setText(this.tvLessonCount, lessonCountText);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.tvPeopleNum, studingCountText);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, viewmodelLiveTitleValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.liveCourseTotalCount
        flag 1 (0x2L): viewmodel.liveTitle
        flag 2 (0x4L): viewmodel.liveUserOrCourseType
        flag 3 (0x8L): viewmodel.liveLearningCourseCount
        flag 4 (0x10L): viewmodel
        flag 5 (0x20L): all bindings invalidated
        flags 6 and up: branch results of the viewmodel.liveUserOrCourseType checks
    flag mapping end*/
}
