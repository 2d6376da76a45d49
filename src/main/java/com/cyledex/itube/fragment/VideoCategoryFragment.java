/*
 * Lets the user reorder and pick video categories passed in the categorys argument list. On
 * create, the stored category_sort string reorders the list and sets each selected flag, and the
 * view shows the list in a drag-sort list with cancel and done buttons. saveSortOrder writes the
 * list back as a comma-separated string and notifies the listener, and openCategoryDetail pushes a
 * detail screen for one category.
 */
package com.cyledex.itube.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvatix.poptube.R;
import com.zenvatix.widget.DragSortListView;
import com.cyledex.core.WallManager;
import com.cyledex.service.PreferenceStore;
import com.cyledex.itube.adapter.CategoryManageAdapter;

import java.util.List;

public class VideoCategoryFragment extends BaseFragment {

    /**
     * Optional; saveSortOrder notifies it only when it has been set through setListener.
     */
    private OnSortChangedListener listener;
    private PreferenceStore preferences;

    List<Category> categories;
    CategoryManageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = (PreferenceStore) WallManager.getInstance().getService("PREFERENCE_SERVICE");
        // Requires arguments holding a parcelable list under categorys; every later method works
        // on this list in place.
        categories = getArguments().getParcelableArrayList("categorys");
        applySortOrder();//根据sharePreference中保存的字符串设置categories的顺序和selected
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_video_category, container, false);

        TextView left = (TextView) view.findViewById(R.id.left_text);
        left.setText(R.string.cancel);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(new CategoryBackClickListener(this));

        TextView right = (TextView) view.findViewById(R.id.right_text);
        right.setText(R.string.typecomplete);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(new CategoryCloseClickListener(this));

        adapter = new CategoryManageAdapter(getActivity(), categories);
        DragSortListView listView = (DragSortListView) view.findViewById(R.id.drag_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CategoryItemClickListener(this));
        listView.setDragSortListener(new CategoryDragListener(this));

        return view;
    }

    /**
     * Clears every flag, so that categories missing from the stored string end up unselected.
     */
    private void resetSelection() {
        for(Category category : categories) {
            category.selected = false;
        }
    }

    private void applySortOrder() {
        this.resetSelection(); //将categories的selected全设置false
        String value = preferences.getStringOrDefault("category_sort", null);//判断是否执行过排序
        // With no saved value, the list keeps its argument order and every category stays
        // unselected.
        if(value != null) {
            String array[] = value.split(",");
            // Example: the stored string a,-2,c moves category a to index 0, the category with id
            // -2 to index 1 and c to index 2, all three selected. When every listed id is found,
            // the unlisted categories follow in their old relative order, unselected. If index 1
            // holds -3, the category with id -3 is placed there but left unselected.
            for(int index = 0; index < array.length; index++) {
                for(Category category : categories) {
                    if(array[index].equals(category.getId())) {
                        if(categories.remove(category)) {//移除后按排序字符串中的位置重新添加
                            if(index == 1) { //索引1的项目只有ID为"-2"时才被选中
                                if("-2".equals(category.getId())) {
                                    category.selected = true;
                                } else {
                                    category.selected = false;
                                }
                            } else {
                                category.selected = true;//其它被选中
                            }
                            categories.add(index, category); //添加到排序字符串中的索引位置
                        }
                        // The break is needed because the loop has just removed and re-added an
                        // element, and continuing the for-each over the changed list could throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Index 0 is always written by its id, index 1 always as a -2 or -3 marker whatever its id,
     * and later categories only when they are selected; for example, a selected, b unselected, c
     * selected and d unselected gives a,-3,c once the trailing comma is cut.
     */
    final void saveSortOrder() {//将排序及隐藏存入preference中
        StringBuffer buffer = new StringBuffer();
        for(int index = 0; index < categories.size(); index++) {
            Category category = categories.get(index);
            if(index == 0) {
                buffer.append(category.getId()).append(",");
            } else if(index == 1) {
                //第二项只记录是否选中：-2为选中，-3为未选中
                if(category.selected) {
                    buffer.append("-2").append(",");
                } else {
                    buffer.append("-3").append(",");
                }
            } else {
                if(category.selected) {
                    buffer.append(category.getId()).append(",");
                }
            }
        }
        String data = buffer.toString();
        String value = data.substring(0, data.lastIndexOf(","));
        preferences.putString("category_sort", value);

        if(this.listener != null) {
            this.listener.onSortChanged();
        }
        Log.e("MyTube", "Marlow processingSort--->" + value);
    }

    public void setListener(OnSortChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the detail screen for one category on the activity's fragment manager, adding it over
     * main_root instead of replacing, and puts the transaction on the back stack so Back removes
     * it.
     */
    final void openCategoryDetail(String id, String title) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        CategoryDetailFragment fragment = new CategoryDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putString("category_id", id);
        arguments.putString("title", title);
        fragment.setArguments(arguments);
        transaction.setCustomAnimations(R.anim.frg_left_in, R.anim.frg_left_out, R.anim.frg_left_out, R.anim.frg_right_in);
        transaction.add(R.id.main_root, fragment, "category_detail_fragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Callback that saveSortOrder fires after each save.
     */
    public interface OnSortChangedListener {
        public void onSortChanged();
    }

    /**
     * One category row with an id, a display title and a selected flag; it is parcelable so that
     * lists of rows can travel in fragment arguments.
     */
    public static class Category implements Parcelable {
        String id;
        String title;
        boolean selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public static final Parcelable.Creator<Category> CREATOR = new CategoryParcelCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The creator has to read the fields back in this order: id, title, then a byte that is 1
         * when selected.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flag) {
            parcel.writeString(id);
            parcel.writeString(title);
            parcel.writeByte((byte) (selected ? 1 : 0));
        }

    }
}
