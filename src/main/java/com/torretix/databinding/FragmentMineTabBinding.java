/*
 * Defines the typed binding for the fragment_mine_tab layout. It holds one final reference to each
 * named view in that layout and a bindable view-model slot, and leaves the binding logic to a
 * concrete subclass. Callers get an instance through the static inflate or bind factories. Each
 * factory forwards to DataBindingUtil with the layout's resource id and, when no component is
 * given, the default DataBindingComponent. The subclass finds the views, hands them to the
 * protected constructor, and implements setViewmodel, which writes mViewmodel and schedules a
 * rebind.
 */
package com.torretix.databinding;

public abstract class FragmentMineTabBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Current view model, returned by getViewmodel. It is null until setViewmodel is called, and the
   * subclass's setter is the only code in this document that assigns it.
   */
  @androidx.databinding.Bindable
  protected com.torretix.ui.mine.MineTabViewModel mViewmodel;
  /**
   * Each view field below is final and set once by the constructor, from views the subclass has
   * already located in the inflated layout.
   */
  @android.support.annotation.NonNull
  public final com.torretix.ballgame.BallGameView ballGame;
  @android.support.annotation.NonNull
  public final android.widget.LinearLayout blockItems1;
  @android.support.annotation.NonNull
  public final android.widget.LinearLayout blockItems2;
  @android.support.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout blockUserInfo;
  @android.support.annotation.NonNull
  public final android.widget.TextView favorAmount;
  @android.support.annotation.NonNull
  public final com.torretix.ui.mine.component.MineItemView feedback;
  @android.support.annotation.NonNull
  public final android.widget.ImageView imgUserAvatar;
  @android.support.annotation.NonNull
  public final android.widget.ImageView imgVip;
  @android.support.annotation.NonNull
  public final com.torretix.ui.mine.component.MineItemView invite;
  @android.support.annotation.NonNull
  public final android.widget.TextView keepingDays;
  @android.support.annotation.NonNull
  public final android.widget.TextView labelKeepingDays;
  @android.support.annotation.NonNull
  public final android.widget.LinearLayout llMetal;
  @android.support.annotation.NonNull
  public final android.widget.TextView medalAmount;
  @android.support.annotation.NonNull
  public final com.torretix.ui.mine.component.MineItemView myAchievements;
  @android.support.annotation.NonNull
  public final com.torretix.ui.mine.component.MineItemView myWorkItem;
  @android.support.annotation.NonNull
  public final android.widget.TextView recommendAmount;
  @android.support.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMyWorks;
  @android.support.annotation.NonNull
  public final android.widget.ScrollView scrollView;
  @android.support.annotation.NonNull
  public final com.torretix.ui.mine.component.MineItemView settings;
  @android.support.annotation.NonNull
  public final android.widget.TextView tvOddDays;
  @android.support.annotation.NonNull
  public final android.widget.TextView userName;
  @android.support.annotation.NonNull
  public final android.widget.TextView userNumber;
  /**
   * _localFieldCount goes to the base class, which uses it to size its table of observed fields.
   * The subclass passes the number of LiveData slots it watches, and the view arguments follow in
   * the same order as the fields they fill.
   */
  protected FragmentMineTabBinding(androidx.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
      , com.torretix.ballgame.BallGameView ballGame
      , android.widget.LinearLayout blockItems1
      , android.widget.LinearLayout blockItems2
      , androidx.constraintlayout.widget.ConstraintLayout blockUserInfo
      , android.widget.TextView favorAmount
      , com.torretix.ui.mine.component.MineItemView feedback
      , android.widget.ImageView imgUserAvatar
      , android.widget.ImageView imgVip
      , com.torretix.ui.mine.component.MineItemView invite
      , android.widget.TextView keepingDays
      , android.widget.TextView labelKeepingDays
      , android.widget.LinearLayout llMetal
      , android.widget.TextView medalAmount
      , com.torretix.ui.mine.component.MineItemView myAchievements
      , com.torretix.ui.mine.component.MineItemView myWorkItem
      , android.widget.TextView recommendAmount
      , androidx.recyclerview.widget.RecyclerView rvMyWorks
      , android.widget.ScrollView scrollView
      , com.torretix.ui.mine.component.MineItemView settings
      , android.widget.TextView tvOddDays
      , android.widget.TextView userName
      , android.widget.TextView userNumber
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ballGame = ballGame;
    this.blockItems1 = blockItems1;
    this.blockItems2 = blockItems2;
    this.blockUserInfo = blockUserInfo;
    this.favorAmount = favorAmount;
    this.feedback = feedback;
    this.imgUserAvatar = imgUserAvatar;
    this.imgVip = imgVip;
    this.invite = invite;
    this.keepingDays = keepingDays;
    this.labelKeepingDays = labelKeepingDays;
    this.llMetal = llMetal;
    this.medalAmount = medalAmount;
    this.myAchievements = myAchievements;
    this.myWorkItem = myWorkItem;
    this.recommendAmount = recommendAmount;
    this.rvMyWorks = rvMyWorks;
    this.scrollView = scrollView;
    this.settings = settings;
    this.tvOddDays = tvOddDays;
    this.userName = userName;
    this.userNumber = userNumber;
  }
  /**
   * The subclass implements this by storing the model, marking every binding dirty and requesting
   * a rebind. A null model is accepted and clears what the views show.
   */
  public abstract void setViewmodel(@android.support.annotation.Nullable com.torretix.ui.mine.MineTabViewModel Viewmodel);
  @android.support.annotation.Nullable
  public com.torretix.ui.mine.MineTabViewModel getViewmodel() {
    return mViewmodel;
  }
  /**
   * Inflates fragment_mine_tab into an optional parent using the default component. attachToRoot
   * has LayoutInflater's meaning, so with true the new views are added to root at once.
   */
  @android.support.annotation.NonNull
  public static FragmentMineTabBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @android.support.annotation.NonNull
  public static FragmentMineTabBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    // The layout id ties this call to fragment_mine_tab. DataBindingUtil builds the binding class
    // registered for that layout, and the cast expects it to be this type.
    return (FragmentMineTabBinding)androidx.databinding.DataBindingUtil.<FragmentMineTabBinding>inflate(inflater, com.torretix.R.layout.fragment_mine_tab, root, attachToRoot, bindingComponent);
  }
  @android.support.annotation.Nullable
  public static FragmentMineTabBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with a null parent and attachToRoot false. No container's layout parameters are
   * applied, and the caller must add the returned root view itself.
   */
  @android.support.annotation.NonNull
  public static FragmentMineTabBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    return (FragmentMineTabBinding)androidx.databinding.DataBindingUtil.<FragmentMineTabBinding>inflate(inflater, com.torretix.R.layout.fragment_mine_tab, null, false, bindingComponent);
  }
  @android.support.annotation.NonNull
  public static FragmentMineTabBinding bind(@android.support.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @android.support.annotation.NonNull
  public static FragmentMineTabBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    // Passes the component, the view and this layout's id to the base bind helper, then casts the
    // result to this binding type.
    return (FragmentMineTabBinding)bind(bindingComponent, view, com.torretix.R.layout.fragment_mine_tab);
  }
}
