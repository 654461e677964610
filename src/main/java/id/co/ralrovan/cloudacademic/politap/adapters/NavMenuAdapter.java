/*
 * Drives a two-level navigation drawer list of NavMenu parents, which may expand to show
 * NavSubMenu children. A click on a parent toggles its expansion. A parent without children also
 * becomes the single highlighted entry (except for the profile and log-out ids) and is reported to
 * the menu listener. A click on a child highlights it and reports it to the sub-menu listener.
 * Highlighting works through the choosen flag on the model objects: cleanAllChoosenItems clears it
 * everywhere, one item is set, and notifyDataSetChanged makes the holders' bind methods repaint
 * their colours from those flags.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.interfaces.INavMenuListener;
import id.co.ralrovan.cloudacademic.politap.interfaces.INavSubMenuListener;
import id.co.ralrovan.cloudacademic.politap.models.views.NavMenu;
import id.co.ralrovan.cloudacademic.politap.models.views.NavSubMenu;

import java.util.List;

public class NavMenuAdapter extends ExpandableRecyclerAdapter<NavMenuAdapter.NavMenuHolder, NavMenuAdapter.NavSubMenuHolder> {

    /**
     * The same list handed to the base adapter, kept as a NavMenu list so that
     * cleanAllChoosenItems can walk every parent and child. Callers must pass only NavMenu items.
     */
    protected List<NavMenu> items;

    INavMenuListener navMenuListener;
    INavSubMenuListener navSubMenuListener;

    public NavMenuAdapter(@NonNull List<? extends ParentListItem> parentItemList, INavMenuListener navMenuListener, INavSubMenuListener navSubMenuListener) {
        super(parentItemList);
        this.items = (List<NavMenu>) parentItemList;
        this.navMenuListener = navMenuListener;
        this.navSubMenuListener = navSubMenuListener;
    }

    @Override
    public NavMenuHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        View layoutView = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.item_nav_menu, parentViewGroup, false);
        return new NavMenuHolder(layoutView);
    }

    @Override
    public NavSubMenuHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View layoutView = LayoutInflater.from(childViewGroup.getContext()).inflate(R.layout.item_nav_sub_menu, childViewGroup, false);
        return new NavSubMenuHolder(layoutView);
    }

    @Override
    public void onBindParentViewHolder(final NavMenuHolder parentViewHolder, int position, final ParentListItem parentListItem) {
        final NavMenu item = (NavMenu) parentListItem;
        parentViewHolder.bind(item);
        parentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expansion toggles on every parent click, including clicks on parents with no
                // children.
                parentViewHolder.itemClicked();

                // Parents with children only expand or collapse here; neither the highlight nor
                // the listener is touched for them.
                if (item.getChildItemList()==null || item.getChildItemList().size()==0){
                    // The profile and log-out entries are still reported to the listener but leave
                    // the current highlight in place. For example, clicking ID_LOG_OUT keeps the
                    // previously chosen entry coloured.
                    if (item.getId().equals("ID_PROFILE_LECTURE") || item.getId().equals("ID_PROFILE_STUDENT") || item.getId().equals("ID_LOG_OUT")){
                        // do nothing
                    } else {
                        Logger.v("NavMenu", item.getId());
                        // Clearing first keeps at most one entry, parent or child, flagged as
                        // chosen. notifyDataSetChanged then rebinds all rows, so the old highlight
                        // is repainted too.
                        cleanAllChoosenItems();
                        item.setChoosen(true);
                        notifyDataSetChanged();
                    }
                    navMenuListener.onNavMenuClick(item);
                }
            }
        });
    }

    @Override
    public void onBindChildViewHolder(NavSubMenuHolder childViewHolder, int position, Object childListItem) {
        final NavSubMenu item = (NavSubMenu) childListItem;
        childViewHolder.bind(item);
        childViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same clear, set and refresh order as a leaf parent, so selecting a
                // child removes any highlight on a parent or another child.
                cleanAllChoosenItems();
                item.setChoosen(true);
                notifyDataSetChanged();
                navSubMenuListener.onNavSubMenuClick(item);
            }
        });
    }

    /**
     * Resets the flag on every parent and on each child of parents whose child list is not null.
     * It only changes the models, so callers must refresh the views afterwards.
     */
    public void cleanAllChoosenItems(){
        for (NavMenu menu: items){
            menu.setChoosen(false);
            if (menu.getChildItemList()!=null){
                for (NavSubMenu subMenu : menu.getChildItemList()){
                    subMenu.setChoosen(false);
                }
            }
        }
    }

    public static class NavMenuHolder extends ParentViewHolder {

        @Bind(R.id.imgIcon)
        ImageView imgIcon;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.imgExpand)
        ImageView imgExpand;

        public NavMenuHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(NavMenu item){
            imgIcon.setImageResource(item.getIcon());
            tvName.setText(item.getName());

            // The arrow is hidden for a null or empty child list, which matches the click
            // handler's test for a leaf entry.
            if (item.getChildItemList()==null || item.getChildItemList().size()==0){
                imgExpand.setVisibility(View.GONE);
            } else {
                imgExpand.setVisibility(View.VISIBLE);
            }

            if (item.isChoosen()){
                imgIcon.setColorFilter(ContextCompat.getColor(tvName.getContext(), R.color.colorPrimary));
                tvName.setTextColor(ContextCompat.getColor(tvName.getContext(), R.color.colorPrimary));
            } else {
                imgIcon.setColorFilter(ContextCompat.getColor(tvName.getContext(), R.color.font_black_secondary));
                tvName.setTextColor(ContextCompat.getColor(tvName.getContext(), R.color.font_black_primary));
            }
        }

        /**
         * The arrow icon is chosen from the current state before the row switches to the other
         * state, so an expanded row gets the "more" arrow as it collapses.
         */
        public void itemClicked(){
            if (isExpanded()){
                imgExpand.setImageResource(R.drawable.ic_expand_more_black_24dp);
                collapseView();
            } else {
                imgExpand.setImageResource(R.drawable.ic_expand_less_black_24dp);
                expandView();
            }
        }
    }

    public static class NavSubMenuHolder extends ChildViewHolder {

        @Bind(R.id.tvName)
        TextView tvName;

        public NavSubMenuHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(NavSubMenu item){
            tvName.setText(item.getName());

            if (item.isChoosen()){
                // Chosen and unchosen sub-items use two fixed RGB colours rather than colour
                // resources.
                tvName.setTextColor(Color.rgb(63, 81, 181));
            } else {
                tvName.setTextColor(Color.rgb(66, 66, 66));
            }
        }
    }
}
