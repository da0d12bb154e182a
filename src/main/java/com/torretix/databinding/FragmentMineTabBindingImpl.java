/*
 * Binds the twelve LiveData fields of a MineTabViewModel to the mine-tab views and redraws only
 * what changed. Each LiveData is observed in a numbered slot from 0 to 11, and a change in slot n
 * sets bit n of mDirtyFlags through onFieldChange. setViewmodel sets bit 12 and invalidateAll sets
 * bit 13, and every update mask includes both bits. executeBindings takes and clears the bits
 * under the lock, re-reads and re-registers the LiveData whose masks match, works out two
 * visibility values, and then writes results to the views. Every read and write of mDirtyFlags
 * happens inside synchronized(this), so a change reported during a pass is kept for the next one.
 */
package com.torretix.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torretix.BR;

public class FragmentMineTabBindingImpl extends FragmentMineTabBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torretix.R.id.ball_game, 13);
        sViewsWithIds.put(com.torretix.R.id.scrollView, 14);
        sViewsWithIds.put(com.torretix.R.id.block_user_info, 15);
        sViewsWithIds.put(com.torretix.R.id.img_user_avatar, 16);
        sViewsWithIds.put(com.torretix.R.id.labelKeepingDays, 17);
        sViewsWithIds.put(com.torretix.R.id.block_items1, 18);
        sViewsWithIds.put(com.torretix.R.id.block_items2, 19);
        sViewsWithIds.put(com.torretix.R.id.invite, 20);
        sViewsWithIds.put(com.torretix.R.id.feedback, 21);
        sViewsWithIds.put(com.torretix.R.id.settings, 22);
    }
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public FragmentMineTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into an array of 23 slots, 0 to 22, and the private
        // constructor below unpacks it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentMineTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observed LiveData slots, matching ids 0 to 11 in
        // updateLiveDataRegistration and onFieldChange. The slot order is fixed by mapping:
        // userName comes from slot 1, userNumber from 2 and rvMyWorks from 11. Reordering these
        // casts would attach the wrong views to the fields.
        super(bindingComponent, root, 12
            , (com.torretix.ballgame.BallGameView) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (com.torretix.ui.mine.component.MineItemView) bindings[21]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[4]
            , (com.torretix.ui.mine.component.MineItemView) bindings[20]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (com.torretix.ui.mine.component.MineItemView) bindings[12]
            , (com.torretix.ui.mine.component.MineItemView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.ScrollView) bindings[14]
            , (com.torretix.ui.mine.component.MineItemView) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags on the expression-bound views in slots 0 to 12 once mapping has used
        // them. Views reached only by id are left as they are.
        this.favorAmount.setTag(null);
        this.imgVip.setTag(null);
        this.keepingDays.setTag(null);
        this.llMetal.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.medalAmount.setTag(null);
        this.myAchievements.setTag(null);
        this.myWorkItem.setTag(null);
        this.recommendAmount.setTag(null);
        this.rvMyWorks.setTag(null);
        this.tvOddDays.setTag(null);
        this.userName.setTag(null);
        this.userNumber.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then schedules the first
        // full pass so every bound view gets its starting value.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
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
        if (1 == variableId) {
            setViewmodel((com.torretix.ui.mine.MineTabViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.torretix.ui.mine.MineTabViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // notifyPropertyChanged(1) reports that the bindable viewmodel property changed, and
        // requestRebind then schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelFavorAmountStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelActiveDaysStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelMedalAmountStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewmodelUserNo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewmodelUserName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewmodelVipDays((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewmodelIsVip((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewmodelTotalTasks((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewmodelIsLogged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewmodelTotalTasksLabel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewmodelMedalAmountLabel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewmodelRecommendAmountStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0 only when fieldId is BR._all, the id for a change of the LiveData's whole value,
     * and leaves the flags alone for any other id. The eleven handlers below follow the same
     * pattern, each with its own bit.
     */
    private boolean onChangeViewmodelFavorAmountStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelFavorAmountStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelActiveDaysStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelActiveDaysStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMedalAmountStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMedalAmountStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelUserNo(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelUserNo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelUserName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelVipDays(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelVipDays, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsVip(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelIsVip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 has no read block of its own in the main section; it is part of mask 0x3180. A
     * change to totalTasks therefore reruns the logged-in check, the count read and the rvMyWorks
     * visibility.
     */
    private boolean onChangeViewmodelTotalTasks(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelTotalTasks, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 is also in mask 0x3180, so logging in or out recomputes whether the works list is
     * shown.
     */
    private boolean onChangeViewmodelIsLogged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelIsLogged, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelTotalTasksLabel(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelTotalTasksLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMedalAmountLabel(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMedalAmountLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelRecommendAmountStr(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelRecommendAmountStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step. A change reported while this pass runs
        // then sets a fresh bit and starts another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torretix.ui.mine.MineTabViewModel viewmodel = mViewmodel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelFavorAmountStr = null;
        java.lang.String viewmodelFavorAmountStrGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelActiveDaysStr = null;
        java.lang.String viewmodelActiveDaysStrGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMedalAmountStr = null;
        java.lang.String viewmodelMedalAmountStrGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelUserNo = null;
        java.lang.String viewmodelUserNoGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelUserName = null;
        java.lang.String viewmodelUserNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelVipDays = null;
        java.lang.String viewmodelVipDaysGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelIsVip = null;
        java.lang.Boolean viewmodelIsVipGetValue = null;
        boolean androidDatabindingViewDataBindingSafeUnboxViewmodelIsVipGetValue = false;
        int viewmodelIsVipViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelIsLogged = null;
        java.lang.Boolean viewmodelIsLoggedGetValue = null;
        boolean androidDatabindingViewDataBindingSafeUnboxViewmodelIsLoggedGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelTotalTasksLabel = null;
        java.lang.String viewmodelTotalTasksLabelGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMedalAmountLabel = null;
        java.lang.String viewmodelMedalAmountLabelGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelRecommendAmountStr = null;
        java.lang.String viewmodelRecommendAmountStrGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewmodelTotalTasks = null;
        java.lang.Integer viewmodelTotalTasksGetValue = null;
        boolean androidDatabindingViewDataBindingSafeUnboxViewmodelTotalTasksGetValueInt0 = false;
        boolean viewmodelIsLoggedTotalTasksGetValueInt0BooleanFalse = false;
        int viewmodelIsLoggedTotalTasksGetValueInt0ViewVISIBLEViewGONE = 0;

        // 0x3fff covers bits 0 to 13, every bit that callers can set. When none is set nothing is
        // read, and every later test fails, because bits 14 to 19 are only added inside this
        // block.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // Each read block's mask is its own bit plus 0x3000 (bits 12 and 13). It runs when
            // that LiveData changed, the model was replaced, or invalidateAll ran; for
            // favorAmountStr that is 0x3001.
            if ((dirtyFlags & 0x3001L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.favorAmountStr
                        viewmodelFavorAmountStr = viewmodel.getFavorAmountStr();
                    }
                    // Registers slot 0 with the LiveData now in use, so its later changes reach
                    // onFieldChange. Passing null, when there is no model, removes the observer.
                    updateLiveDataRegistration(0, viewmodelFavorAmountStr);


                    if (viewmodelFavorAmountStr != null) {
                        // read viewmodel.favorAmountStr.getValue()
                        viewmodelFavorAmountStrGetValue = viewmodelFavorAmountStr.getValue();
                    }
            }
            if ((dirtyFlags & 0x3002L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.activeDaysStr
                        viewmodelActiveDaysStr = viewmodel.getActiveDaysStr();
                    }
                    updateLiveDataRegistration(1, viewmodelActiveDaysStr);


                    if (viewmodelActiveDaysStr != null) {
                        // read viewmodel.activeDaysStr.getValue()
                        viewmodelActiveDaysStrGetValue = viewmodelActiveDaysStr.getValue();
                    }
            }
            if ((dirtyFlags & 0x3004L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.medalAmountStr
                        viewmodelMedalAmountStr = viewmodel.getMedalAmountStr();
                    }
                    updateLiveDataRegistration(2, viewmodelMedalAmountStr);


                    if (viewmodelMedalAmountStr != null) {
                        // read viewmodel.medalAmountStr.getValue()
                        viewmodelMedalAmountStrGetValue = viewmodelMedalAmountStr.getValue();
                    }
            }
            if ((dirtyFlags & 0x3008L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.userNo
                        viewmodelUserNo = viewmodel.getUserNo();
                    }
                    updateLiveDataRegistration(3, viewmodelUserNo);


                    if (viewmodelUserNo != null) {
                        // read viewmodel.userNo.getValue()
                        viewmodelUserNoGetValue = viewmodelUserNo.getValue();
                    }
            }
            if ((dirtyFlags & 0x3010L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.userName
                        viewmodelUserName = viewmodel.getUserName();
                    }
                    updateLiveDataRegistration(4, viewmodelUserName);


                    if (viewmodelUserName != null) {
                        // read viewmodel.userName.getValue()
                        viewmodelUserNameGetValue = viewmodelUserName.getValue();
                    }
            }
            if ((dirtyFlags & 0x3020L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.vipDays
                        viewmodelVipDays = viewmodel.getVipDays();
                    }
                    updateLiveDataRegistration(5, viewmodelVipDays);


                    if (viewmodelVipDays != null) {
                        // read viewmodel.vipDays.getValue()
                        viewmodelVipDaysGetValue = viewmodelVipDays.getValue();
                    }
            }
            if ((dirtyFlags & 0x3040L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.isVip()
                        viewmodelIsVip = viewmodel.isVip();
                    }
                    updateLiveDataRegistration(6, viewmodelIsVip);


                    if (viewmodelIsVip != null) {
                        // read viewmodel.isVip().getValue()
                        viewmodelIsVipGetValue = viewmodelIsVip.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isVip().getValue())
                    androidDatabindingViewDataBindingSafeUnboxViewmodelIsVipGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsVipGetValue);
                // safeUnbox has already turned a null Boolean into false. Bits 15 and 14 record
                // the true and false outcome in the local copy only, never in mDirtyFlags.
                if((dirtyFlags & 0x3040L) != 0) {
                    // Example: isVip true gives VISIBLE for the VIP badge and metal row, while
                    // false or an unset value gives GONE.
                    if(androidDatabindingViewDataBindingSafeUnboxViewmodelIsVipGetValue) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isVip().getValue()) ? View.VISIBLE : View.GONE
                viewmodelIsVipViewVISIBLEViewGONE = ((androidDatabindingViewDataBindingSafeUnboxViewmodelIsVipGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The mask includes 0x80 as well as 0x100, so a change to totalTasks also reruns this
            // block. That lets it set bit 19 again and have the count re-read below.
            if ((dirtyFlags & 0x3180L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.isLogged()
                        viewmodelIsLogged = viewmodel.isLogged();
                    }
                    updateLiveDataRegistration(8, viewmodelIsLogged);


                    if (viewmodelIsLogged != null) {
                        // read viewmodel.isLogged().getValue()
                        viewmodelIsLoggedGetValue = viewmodelIsLogged.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isLogged().getValue())
                    androidDatabindingViewDataBindingSafeUnboxViewmodelIsLoggedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsLoggedGetValue);
                if((dirtyFlags & 0x3180L) != 0) {
                    // Bit 19 (0x80000) is set only when logged in and gates the totalTasks read
                    // below. Bit 18 marks the logged-out case.
                    if(androidDatabindingViewDataBindingSafeUnboxViewmodelIsLoggedGetValue) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }
            if ((dirtyFlags & 0x3200L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.totalTasksLabel
                        viewmodelTotalTasksLabel = viewmodel.getTotalTasksLabel();
                    }
                    updateLiveDataRegistration(9, viewmodelTotalTasksLabel);


                    if (viewmodelTotalTasksLabel != null) {
                        // read viewmodel.totalTasksLabel.getValue()
                        viewmodelTotalTasksLabelGetValue = viewmodelTotalTasksLabel.getValue();
                    }
            }
            if ((dirtyFlags & 0x3400L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.medalAmountLabel
                        viewmodelMedalAmountLabel = viewmodel.getMedalAmountLabel();
                    }
                    updateLiveDataRegistration(10, viewmodelMedalAmountLabel);


                    if (viewmodelMedalAmountLabel != null) {
                        // read viewmodel.medalAmountLabel.getValue()
                        viewmodelMedalAmountLabelGetValue = viewmodelMedalAmountLabel.getValue();
                    }
            }
            if ((dirtyFlags & 0x3800L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.recommendAmountStr
                        viewmodelRecommendAmountStr = viewmodel.getRecommendAmountStr();
                    }
                    updateLiveDataRegistration(11, viewmodelRecommendAmountStr);


                    if (viewmodelRecommendAmountStr != null) {
                        // read viewmodel.recommendAmountStr.getValue()
                        viewmodelRecommendAmountStrGetValue = viewmodelRecommendAmountStr.getValue();
                    }
            }
        }
        // the task count is only read while the user is logged in
        if ((dirtyFlags & 0x80000L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.totalTasks
                    viewmodelTotalTasks = viewmodel.getTotalTasks();
                }
                // Slot 7 is registered here rather than in the main read section, so its observer
                // is refreshed only in passes that take this branch.
                updateLiveDataRegistration(7, viewmodelTotalTasks);


                // A null LiveData or an unset value leaves the Integer null. safeUnbox turns that
                // into 0, so the comparison 0 > 0 gives false.
                if (viewmodelTotalTasks != null) {
                    // read viewmodel.totalTasks.getValue()
                    viewmodelTotalTasksGetValue = viewmodelTotalTasks.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.totalTasks.getValue()) > 0
                androidDatabindingViewDataBindingSafeUnboxViewmodelTotalTasksGetValueInt0 = (androidx.databinding.ViewDataBinding.safeUnbox(viewmodelTotalTasksGetValue)) > (0);
        }

        // Combines both conditions. Logged in with totalTasks 3 gives true and VISIBLE; logged in
        // with 0 or null gives false. Logged out gives false without using the count, whose local
        // then keeps its starting value of false.
        if ((dirtyFlags & 0x3180L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isLogged().getValue()) ? androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.totalTasks.getValue()) > 0 : false
                viewmodelIsLoggedTotalTasksGetValueInt0BooleanFalse = ((androidDatabindingViewDataBindingSafeUnboxViewmodelIsLoggedGetValue) ? (androidDatabindingViewDataBindingSafeUnboxViewmodelTotalTasksGetValueInt0) : (false));
            if((dirtyFlags & 0x3180L) != 0) {
                // Bits 17 and 16 mark the two outcomes in the local copy. The visibility computed
                // just after is what reaches rvMyWorks.
                if(viewmodelIsLoggedTotalTasksGetValueInt0BooleanFalse) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }


            // read (logged and totalTasks > 0) ? View.VISIBLE : View.GONE
            viewmodelIsLoggedTotalTasksGetValueInt0ViewVISIBLEViewGONE = ((viewmodelIsLoggedTotalTasksGetValueInt0BooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // From here on each view is written only when its own mask matches, using the values read
        // above. A change to one LiveData therefore touches only the views that depend on it.
        if ((dirtyFlags & 0x3001L) != 0) {

            // A null value from a missing model or unset LiveData clears the displayed text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.favorAmount, viewmodelFavorAmountStrGetValue);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            // imgVip and llMetal share one visibility value, so they appear and disappear together
            // with isVip.
            this.imgVip.setVisibility(viewmodelIsVipViewVISIBLEViewGONE);
            this.llMetal.setVisibility(viewmodelIsVipViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keepingDays, viewmodelActiveDaysStrGetValue);
        }
        if ((dirtyFlags & 0x3004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.medalAmount, viewmodelMedalAmountStrGetValue);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            // myAchievements and myWorkItem are MineItemView instances. Each gets its label string
            // through the view's own setter rather than a text adapter.
            this.myAchievements.setMine_item_text2(viewmodelMedalAmountLabelGetValue);
        }
        if ((dirtyFlags & 0x3200L) != 0) {

            this.myWorkItem.setMine_item_text2(viewmodelTotalTasksLabelGetValue);
        }
        if ((dirtyFlags & 0x3800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recommendAmount, viewmodelRecommendAmountStrGetValue);
        }
        if ((dirtyFlags & 0x3180L) != 0) {

            // Uses the combined logged-in and count result, so a change to either isLogged or
            // totalTasks reaches the list through mask 0x3180.
            this.rvMyWorks.setVisibility(viewmodelIsLoggedTotalTasksGetValueInt0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOddDays, viewmodelVipDaysGetValue);
        }
        if ((dirtyFlags & 0x3010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, viewmodelUserNameGetValue);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNumber, viewmodelUserNoGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.favorAmountStr
        flag 1 (0x2L): viewmodel.activeDaysStr
        flag 2 (0x4L): viewmodel.medalAmountStr
        flag 3 (0x8L): viewmodel.userNo
        flag 4 (0x10L): viewmodel.userName
        flag 5 (0x20L): viewmodel.vipDays
        flag 6 (0x40L): viewmodel.isVip()
        flag 7 (0x80L): viewmodel.totalTasks
        flag 8 (0x100L): viewmodel.isLogged()
        flag 9 (0x200L): viewmodel.totalTasksLabel
        flag 10 (0x400L): viewmodel.medalAmountLabel
        flag 11 (0x800L): viewmodel.recommendAmountStr
        flag 12 (0x1000L): viewmodel
        flag 13 (0x2000L): null
        flag 14 (0x4000L): androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isVip().getValue()) ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isVip().getValue()) ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): (logged and totalTasks > 0) ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): (logged and totalTasks > 0) ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isLogged().getValue()) ? totalTasks > 0 : false
        flag 19 (0x80000L): androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isLogged().getValue()) ? totalTasks > 0 : false
    flag mapping end*/
}
