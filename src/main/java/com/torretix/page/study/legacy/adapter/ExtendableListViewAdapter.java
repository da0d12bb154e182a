/*
 * Turns a flat, ordered list of course lessons into an expandable list of sections, and draws
 * their rows. The constructor walks the list once. Each lesson whose major flag is set becomes a
 * group and also opens the child list stored under its cover title. Each other lesson is added to
 * the list of the most recent major lesson. Group rows show the stage title and an expand arrow.
 * Child rows show progress, a tag, a lock and an action button, and the button can open the lesson
 * detail screen.
 */
package com.torretix.page.study.legacy.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.collection.ArrayMap;

import com.torretix.R;
import com.torretix.data.remote.legacy.course.CourseData;
import com.torretix.page.study.legacy.LessonDetailActivity;

import com.torretix.util.Router;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExtendableListViewAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Holds the major lessons in input order, so index i is group position i.
     */
    public List<CourseData.Lesson> mGroupLessons;
    /**
     * Child lists keyed by cover title; each list starts with its own major lesson, and two major
     * lessons with the same cover title share one list, so both groups show the combined children.
     */
    public Map<String,List<CourseData.Lesson>> mChildLessons;

    /**
     * Sent as the "course_id" string when a child's action button opens the lesson detail screen.
     */
    private Long courseId;

    /**
     * Because the annotation is kept only in source, lint can check that ints passed to
     * setVisibility are one of the three View constants, with no runtime cost.
     */
    @IntDef({View.GONE, View.VISIBLE, View.INVISIBLE})
    @Retention(RetentionPolicy.SOURCE)
    @interface Visibility {

    }

    /**
     * When true, unlocked rows show a grey waiting label and their action button does nothing.
     */
    private boolean isWait;

    public ExtendableListViewAdapter(Context context, Long course_id,boolean isWait, List<CourseData.Lesson> list) {
        mContext = context;
        this.isWait = isWait;
        courseId = course_id;
        mGroupLessons = new ArrayList<>();
        mChildLessons = new ArrayMap<>();
        // Holds the cover title of the last major lesson seen. For example, [A major "X", B, C, D
        // major "Y", E] gives groups [A, D], "X" → [A, B, C] and "Y" → [D, E].
        String tmpKey="";
        for (int i=0;i<list.size();i++)
        {
            if(list.get(i).getMajor_lesson())
            {
                mGroupLessons.add(list.get(i));
                // Creates the list only the first time a title appears, so a repeated title adds
                // to the existing list.
                if(mChildLessons.get(list.get(i).getCover_title()) == null)
                    mChildLessons.put(list.get(i).getCover_title(),new ArrayList<>());
                mChildLessons.get(list.get(i).getCover_title()).add(list.get(i));
                tmpKey=list.get(i).getCover_title();
            }
            else
                mChildLessons.get(tmpKey).add(list.get(i));
        }
    }

    @Override
    public int getGroupCount() {
        return mGroupLessons.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // The count includes the major lesson itself, so a group with no following lessons still
        // has one child.
        return mChildLessons.get(mGroupLessons.get(i).getCover_title()).size();
    }

    @Override
    public Object getGroup(int i) {
        return mGroupLessons.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return mChildLessons.get(mGroupLessons.get(i).getCover_title()).get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean isExpand, View convertView, ViewGroup viewGroup) {
        GroupViewHolder holder;
        // Inflates and caches the views in a holder only when the list has no recycled row to
        // reuse.
        if(convertView == null){
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_practive_course_parent,viewGroup,false);
            holder = new GroupViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.label_group_normal);
            holder.ivIndicate = (ImageView) convertView.findViewById(R.id.iv_indicate);
            convertView.setTag(holder);
        }else{
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The label uses the stage title, while the child lookup uses the cover title.
        holder.tvTitle.setText(mGroupLessons.get(i).getStage_title());
        // The arrow is set on every bind because a recycled row may still show another group's
        // state.
        if (isExpand) {
            holder.ivIndicate.setImageResource(R.drawable.ic_expand_up);
        }
        else {
            holder.ivIndicate.setImageResource(R.drawable.ic_expand_down);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practive_course_child,parent,false);
            childViewHolder = new ChildViewHolder();

            childViewHolder.topLine  = convertView.findViewById(R.id.vertical_line_top);
            childViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            childViewHolder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            childViewHolder.ivType = (ImageView) convertView.findViewById(R.id.iv_type);
            childViewHolder.tvLearnedCount = (TextView) convertView.findViewById(R.id.tv_learned_count);
            childViewHolder.tvAction = (TextView) convertView.findViewById(R.id.tv_action);
            childViewHolder.ivLock = (ImageView) convertView.findViewById(R.id.iv_lock);
            convertView.setTag(childViewHolder);
        }else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Same lookup as getChild; child position 0 is always the group's major lesson.
        CourseData.Lesson lesson = mChildLessons.get(mGroupLessons.get(groupPosition).getCover_title()).get(childPosition);
        TextView tvTitle = childViewHolder.tvTitle;
        TextView tvType = childViewHolder.tvType;
        ImageView iv = childViewHolder.ivType;
        TextView tvLearnedCount = childViewHolder.tvLearnedCount;
        TextView tvAction = childViewHolder.tvAction;
        ImageView ivLock = childViewHolder.ivLock;
        View topLine = childViewHolder.topLine;
        tvTitle.setText(lesson.getTitle());
        // Fills the learned_count format string with the lesson's learner number.
        tvLearnedCount.setText(String.format(mContext.getString(R.string.learned_count), lesson.getLearn_num()));


        // Only the first child of a group shows the top connector line.
        if (getChildType(groupPosition, childPosition) == 0) {
            topLine.setVisibility(View.VISIBLE);
        }
        else {
            topLine.setVisibility(View.GONE);
        }
        // Only positions 0 and 1 get a coloured tag. Later rows use INVISIBLE rather than GONE, so
        // the tag still takes up its space and the rows stay aligned.
        if(childPosition == 0){
            tvType.setVisibility(View.VISIBLE);
            tvType.setBackgroundResource(R.drawable.shape_remaining_vip_days_green);
            tvType.setTextColor(Color.parseColor("#00DBBA"));
            tvType.setText("同步练习");
        }else if(childPosition ==1){
            tvType.setVisibility(View.VISIBLE);
            tvType.setBackgroundResource(R.drawable.shape_remaining_vip_days);
            tvType.setTextColor(mContext.getResources().getColor(R.color.yellow));
            tvType.setText("专项训练");
        }else{
            tvType.setVisibility(View.INVISIBLE);
        }
        // For a locked lesson, the icon shows only whether it was learned. The action is hidden
        // and its listener is cleared, so a reused row cannot open an earlier lesson.
        if (lesson.getLocked())
        {
            //enable=false
            if (!lesson.getLearn())
            {
                iv.setImageResource(R.drawable.ic_video);
            }
            else
            {
                iv.setImageResource(R.drawable.ic_finished);
            }
            tvAction.setVisibility(View.INVISIBLE);
            ivLock.setVisibility(View.VISIBLE);
            tvAction.setOnClickListener(null);
        }
        else
        {
            //enable=true
            ivLock.setVisibility(View.GONE);
            //已学习
            if (lesson.getLearn())
            {
                iv.setImageResource(R.drawable.ic_finished);
            }
            //未学习
            else
            {
                iv.setImageResource(R.drawable.ic_learning);
            }
            // In waiting mode the listener is cleared even on unlocked rows, so the grey label is
            // shown but does nothing when tapped.
            if (isWait) {
                tvAction.setOnClickListener(null);
                tvAction.setVisibility(View.VISIBLE);
                tvAction.setText("待开课");
                tvAction.setTextColor(Color.parseColor("#999999"));
                tvAction.setBackgroundResource(R.drawable.shape_gender_stroke_gray);
            }else {
                if (lesson.getLearn()) {
                    tvAction.setVisibility(View.VISIBLE);
                    tvAction.setText("去复习");
                    tvAction.setBackgroundResource(R.drawable.shape_stroke_yellow);
                    tvAction.setTextColor(mContext.getResources().getColor(R.color.yellow));
                }else {
                    tvAction.setVisibility(View.VISIBLE);
                    tvAction.setText("去上课");
                    tvAction.setBackgroundResource(R.drawable.shape_login_yellow_enable);
                    tvAction.setTextColor(Color.WHITE);
                }
                // The listener captures this row's lesson and passes its order as the "progress"
                // string. The cast means mContext must be an Activity.
                tvAction.setOnClickListener((View view) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("course_id", courseId + "");
                    bundle.putString("progress", lesson.getOrder() + "");
                    Router.go((Activity) mContext, LessonDetailActivity.class, bundle);
                });
            }
        }
        return convertView;
    }

    /**
     * Changes a view only when its state differs. When hiding, only a VISIBLE view is changed, so
     * a GONE view asked to become INVISIBLE stays GONE.
     */
    private void setVisibility(View view, @Visibility int visibility) {
        if(visibility == View.VISIBLE){
            if(view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE)
                view.setVisibility(View.VISIBLE);
        }else{
            //隐藏
            if(view.getVisibility() == View.VISIBLE)
                view.setVisibility(visibility);
        }
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children cannot be selected; taps reach lesson detail only through the action button.
        return false;
    }

    private static class GroupViewHolder {
        TextView tvTitle;
        ImageView ivIndicate;
    }




    private static class ChildViewHolder {
        View topLine;
        TextView tvTitle;
        TextView tvType;
        ImageView ivType;
        TextView tvLearnedCount;
        TextView tvAction;
        ImageView ivLock;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return childPosition == 0 ? 0 : 1;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }
}
