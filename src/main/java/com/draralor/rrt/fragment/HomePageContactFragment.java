/*
 * Shows the contacts home screen as three swipeable tabs (recent contacts, an address book grouped
 * by class or by child, and groups) and keeps a local database copy of the address book. Every
 * onResume and every "refresh_contacts" broadcast calls getData, which fetches the contact JSON,
 * parses it into a ContactsEntity and passes it first to fillView and then to saveContacts.
 * fillView builds the three tab fragments only once, keeps them in mlistFragmentEntity and hands
 * them to MyFragmentAdapter; later loads refresh only the recent tab. getContacts reshapes the
 * response into a two-level list for the address book, while saveContacts flattens every person
 * into PersionEntity rows and replaces the table on a background thread. The page listener, the
 * radio buttons and setTabChecked keep the pager and the three indicator bars in step.
 */
package com.draralor.rrt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson2.JSON;
import com.telrolin.util.core.ListUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.draralor.rrt.R;
import com.draralor.rrt.activity.CommonActivity;
import com.draralor.rrt.activity.ContactSearchActivity;
import com.draralor.rrt.entity.ChildEntity;
import com.draralor.rrt.entity.ChildItemEntity;
import com.draralor.rrt.entity.ContactsEntity;
import com.draralor.rrt.entity.FragmentEntity;
import com.draralor.rrt.entity.ParentEntity;
import com.draralor.rrt.entity.PersionEntity;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.utils.Constants;
import com.draralor.rrt.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * 联系人列表第一层
 *
 */
public class HomePageContactFragment extends CommonFragment {

    /**
     * Tab buttons for pages 0, 1 and 2; clicking one scrolls the pager, and the indicator follows
     * through onPageSelected.
     */
    private RadioButton recent;
    private RadioButton contact;
    private RadioButton group;

    /**
     * Bars under the three tabs; setTabChecked gives exactly one of them the checked background.
     */
    private View tabIndicator1;
    private View tabIndicator2;
    private View tabIndicator3;

    /**
     * Holds the three tab fragments; its adapter is set in fillView, so it has none until the
     * first response or failure arrives.
     */
    private ViewPager customViewPager;

    /**
     * Tapping this area opens ContactSearchActivity.
     */
    private LinearLayout searchLayout;

    /**
     * Final, so the instance registered in onActivityCreated is the same one that both unregister
     * calls remove.
     */
    private final ContactsRefreshReceiver contactsRefreshReceiver = new ContactsRefreshReceiver();

    //存储适配器的Fragment的集合
    private final List<FragmentEntity> mlistFragmentEntity = new ArrayList<>();

    /**
     * Only inflates and looks up views; listeners and the receiver are attached in
     * onActivityCreated, after these fields are set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                                ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home_page_contact, container, false);
        recent = view.findViewById(R.id.recent);
        contact = view.findViewById(R.id.contact);
        group = view.findViewById(R.id.group);
        searchLayout = view.findViewById(R.id.search_layout);
        tabIndicator1 = view.findViewById(R.id.tab_indicator_1);
        tabIndicator2 = view.findViewById(R.id.tab_indicator_2);
        tabIndicator3 = view.findViewById(R.id.tab_indicator_3);
        customViewPager = view.findViewById(R.id.custom_view_pager);
        return view;
    }


    /**
     * Runs after onCreateView, so setClick can use the view fields; it runs again whenever the
     * view is recreated, which is why onDestroyView unregisters the receiver and this method
     * registers it anew.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setClick();
        // The same receiver instance is the one unregistered in onDestroyView and onDestroy.
        ContextCompat.registerReceiver(requireActivity(), contactsRefreshReceiver, new IntentFilter("refresh_contacts"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Reloads on every return to the screen without a progress indicator, so the recent tab stays
     * current.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData(false);
    }

    /**
     * onDestroyView normally has removed the receiver already, so the second unregister throws
     * IllegalArgumentException, which is swallowed here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            getActivity().unregisterReceiver(contactsRefreshReceiver);
        } catch (IllegalArgumentException e) {
            // 广播可能已经被注销
        }
    }

    /**
     * Removes the receiver together with the view because the next onActivityCreated registers it
     * again; without this the same receiver would be registered twice.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            getActivity().unregisterReceiver(contactsRefreshReceiver);
        } catch (IllegalArgumentException e) {
            // 广播可能已经被注销
        }
    }

    /**
     * Renders a parsed response. mlistFragmentEntity is a fragment field, so it survives view
     * destruction: an empty list means the tabs were never built, a non-empty one means only the
     * pager (possibly new) needs an adapter and the recent tab needs new data.
     */
    private void fillView(ContactsEntity contactsEntity) {

        // First load: the three tab fragments get their data through arguments, so their contents
        // are fixed at creation. Only the recent tab is updated by later loads; the address book
        // and group tabs keep what this first response gave them.
        if (ListUtils.isEmpty(mlistFragmentEntity)) {
            // 第一个Fragment（近期联系人）
            FragmentEntity fragmentEntity1 = new FragmentEntity();
            fragmentEntity1.setFragmentLabel("1");
            ContactRecentFragment contactRecentFragment = new ContactRecentFragment();
            Bundle bundle = new Bundle();
            // The list is cast to Serializable; this holds for concrete lists such as ArrayList,
            // and a null list is simply stored as null.
            bundle.putSerializable("data", (Serializable) contactsEntity.getRecents());
            contactRecentFragment.setArguments(bundle);
            fragmentEntity1.setmFragment(contactRecentFragment);

            // 第二个Fragment（通讯录）
            FragmentEntity fragmentEntity2 = new FragmentEntity();
            fragmentEntity2.setFragmentLabel("2");
            ContactNotesFragment contactNotesFragment = new ContactNotesFragment();
            Bundle bundle1 = new Bundle();
            // The address book tab receives the regrouped two-level structure from getContacts
            // rather than the raw classes and children.
            bundle1.putSerializable("data", (Serializable) getContacts(contactsEntity));
            contactNotesFragment.setArguments(bundle1);
            fragmentEntity2.setmFragment(contactNotesFragment);

            // 第三个Fragment（群组）
            FragmentEntity fragmentEntity3 = new FragmentEntity();
            fragmentEntity3.setFragmentLabel("3");
            ContactGroupFragmentNew contactGroupFragment = new ContactGroupFragmentNew();
            Bundle bundle3 = new Bundle();
            // The group tab takes two lists, the groups under "data" and getTchoolgroups under
            // "data1".
            bundle3.putSerializable("data", (Serializable) contactsEntity.getGroups());
            bundle3.putSerializable("data1", (Serializable) contactsEntity.getTchoolgroups());
            contactGroupFragment.setArguments(bundle3);
            fragmentEntity3.setmFragment(contactGroupFragment);

            mlistFragmentEntity.add(fragmentEntity1);
            mlistFragmentEntity.add(fragmentEntity2);
            mlistFragmentEntity.add(fragmentEntity3);

            // The adapter keeps a reference to mlistFragmentEntity and copies its fragments and
            // labels, so all three entries must be added before this call.
            customViewPager.setAdapter(new MyFragmentAdapter(this, mlistFragmentEntity));
            customViewPager.setCurrentItem(0);
            setTabChecked(0);
        } else {
            // After the view is recreated the new pager has no adapter, so the existing fragments
            // are attached again and the first tab is selected.
            if (customViewPager.getAdapter() == null) {
                customViewPager.setAdapter(new MyFragmentAdapter(this, mlistFragmentEntity));
                customViewPager.setCurrentItem(0);
                setTabChecked(0);
            }
            // 只更新“最近联系人界面”
            ContactRecentFragment contactRecentFragment = (ContactRecentFragment) mlistFragmentEntity.get(0).getmFragment();
            contactRecentFragment.fillAdapter(contactsEntity.getRecents());
        }
    }

    /**
     * Position 0 checks the first bar, 1 the second and 2 the third; every other bar gets the
     * normal background.
     */
    private void setTabChecked(int position) {
        switch (position) {
            case 0:
                tabIndicator1.setBackgroundResource(R.drawable.contact_tab_item_checked);
                tabIndicator2.setBackgroundResource(R.drawable.contact_tab_item_normal);
                tabIndicator3.setBackgroundResource(R.drawable.contact_tab_item_normal);
                break;
            case 1:
                tabIndicator1.setBackgroundResource(R.drawable.contact_tab_item_normal);
                tabIndicator2.setBackgroundResource(R.drawable.contact_tab_item_checked);
                tabIndicator3.setBackgroundResource(R.drawable.contact_tab_item_normal);
                break;
            case 2:
                tabIndicator1.setBackgroundResource(R.drawable.contact_tab_item_normal);
                tabIndicator2.setBackgroundResource(R.drawable.contact_tab_item_normal);
                tabIndicator3.setBackgroundResource(R.drawable.contact_tab_item_checked);
                break;
            // Any position outside 0 to 2 falls back to highlighting the first tab.
            default:
                tabIndicator1.setBackgroundResource(R.drawable.contact_tab_item_checked);
                tabIndicator2.setBackgroundResource(R.drawable.contact_tab_item_normal);
                tabIndicator3.setBackgroundResource(R.drawable.contact_tab_item_normal);
        }
    }

    /**
     * Must run after onCreateView has filled the view fields, which onActivityCreated guarantees.
     */
    private void setClick() {
        customViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Called with the page the pager has just selected, so it requests the page that
                // is already current.
                customViewPager.setCurrentItem(position);

                // Swipes and radio button clicks both end here, so the indicator bars follow the
                // page whichever way it changed.
                setTabChecked(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The second argument turns on smooth scrolling, so the page slides instead of jumping.
        recent.setOnClickListener(view -> {
            // 选中第一个Fragment
            customViewPager.setCurrentItem(0, true);
        });

        contact.setOnClickListener(view -> {
            // 选中第二个Fragment
            customViewPager.setCurrentItem(1, true);
        });

        group.setOnClickListener(view -> {
            // 选中第三个Fragment
            customViewPager.setCurrentItem(2, true);
        });

        // Search runs in its own activity; this fragment only starts it.
        searchLayout.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), ContactSearchActivity.class);
            startActivity(intent);
        });
    }

    /**
     * Loads contacts from the server; showProgress only controls whether a progress indicator is
     * shown, and both callbacks hide it.
     */
    private void getData(boolean showProgress) {
        if (showProgress) {
            showProgress();
        }

        // The handler runs on the thread that delivers the response, where fillView touches views
        // and saveContacts starts its own worker thread.
        MyHttpClient.get(getActivity(), "https://mc.school.example/Contact/Recent", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                hideProgress();

                // Every step below shares one catch: if the host activity is not a CommonActivity,
                // or parsing or rendering throws, the exception is only printed and the database
                // is not rewritten.
                try {
                    ((CommonActivity)getActivity()).refreshToken(statusCode);
                    LogUtil.getLogger().d(response);
                    // fastjson2 maps the raw JSON onto ContactsEntity; fields missing from the
                    // response stay at their defaults.
                    ContactsEntity contactsEntity = JSON.parseObject(response.toString(), ContactsEntity.class);
                    // The UI is updated before the database write is queued, so the screen does
                    // not wait on the background save.
                    fillView(contactsEntity);
                    saveContacts(contactsEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                hideProgress();

                // A failed first request still builds the tabs, so the pager is never left without
                // an adapter. Tabs that already exist keep what they show.
                if (ListUtils.isEmpty(mlistFragmentEntity)) {
                    // An empty entity gives empty tabs rather than a pager with no adapter; this
                    // happens only when no tabs exist yet.
                    ContactsEntity contactsEntity = new ContactsEntity();
                    fillView(contactsEntity);
                }
            }
        });
    }


    /**
     * 构建通讯录分组数据
     *
     * @param contactsEntity 实体类
     */
    private List<ParentEntity> getContacts(ContactsEntity contactsEntity) {
        // 通讯录包含的老师、家长、同学
        List<ParentEntity> parentEntities = new ArrayList<>();

        // Classes come first and children second, each turned into one top-level group named by
        // getCname. Inside it, teachers, parents and classmates each become a subgroup named cname
        // plus "老师", "家长" or "同学", skipped when that list is empty. Example: class "A" with 2
        // teachers, no parents and 3 classmates gives group "A" with subgroups "A老师" (2 people)
        // and "A同学" (3 people).
        if (!ListUtils.isEmpty(contactsEntity.getClasses())) {
            int classSize = contactsEntity.getClasses().size();
            for (int index = 0; index < classSize; index++) {

                // 一级列表
                ParentEntity parentEntity = new ParentEntity();
                // The top-level group is added to the result even if all three of its lists are
                // empty, in which case setChilds is never called on it.
                parentEntity.setGroupName(contactsEntity.getClasses().get(index).getCname());
                // 二级列表
                List<ChildEntity> childEntities = new ArrayList<>();

                if (!ListUtils.isEmpty(contactsEntity.getClasses().get(index).getTeachers())) {
                    // 老师
                    ChildEntity childEntity = new ChildEntity();
                    childEntity.setGroupName(contactsEntity.getClasses().get(index).getCname() + "老师");

                    // 老师列表具体内容
                    List<ChildItemEntity> childItemEntities = new ArrayList<>();

                    int size = contactsEntity.getClasses().get(index).getTeachers().size();
                    for (int itemIndex = 0; itemIndex < size; itemIndex++) {
                        ChildItemEntity itemEntity = new ChildItemEntity();
                        ContactsEntity.ClassesEntity.TeachersEntity itemData =
                                contactsEntity.getClasses().get(index).getTeachers().get(itemIndex);
                        itemEntity.setName(itemData.getName());
                        itemEntity.setAvatar(itemData.getAvatar());
                        itemEntity.setGender(itemData.getGender());
                        itemEntity.setId(itemData.getId());
                        itemEntity.setOnline(itemData.isOnline());
                        itemEntity.setRname(itemData.getRname());
                        childItemEntities.add(itemEntity);
                    }

                    childEntity.setChildNames(childItemEntities);
                    childEntities.add(childEntity);
                    // setChilds is called after each subgroup with the same list object, so the
                    // final state holds every non-empty subgroup in the order teachers, parents,
                    // classmates.
                    parentEntity.setChilds(childEntities);
                }

                if (!ListUtils.isEmpty(contactsEntity.getClasses().get(index).getParents())) {
                    // 家长
                    ChildEntity childEntity = new ChildEntity();
                    childEntity.setGroupName(contactsEntity.getClasses().get(index).getCname() + "家长");

                    // 家长列表具体内容
                    List<ChildItemEntity> childItemEntities = new ArrayList<>();

                    int size = contactsEntity.getClasses().get(index).getParents().size();
                    for (int itemIndex = 0; itemIndex < size; itemIndex++) {
                        ChildItemEntity itemEntity = new ChildItemEntity();
                        ContactsEntity.ClassesEntity.ParentsEntity itemData =
                                contactsEntity.getClasses().get(index).getParents().get(itemIndex);
                        itemEntity.setName(itemData.getName());
                        itemEntity.setAvatar(itemData.getAvatar());
                        itemEntity.setGender(itemData.getGender());
                        itemEntity.setId(itemData.getId());
                        itemEntity.setOnline(itemData.isOnline());
                        itemEntity.setRname(itemData.getRname());
                        childItemEntities.add(itemEntity);
                    }

                    childEntity.setChildNames(childItemEntities);
                    childEntities.add(childEntity);
                    parentEntity.setChilds(childEntities);
                }

                // Each person becomes a ChildItemEntity with the same six fields copied in the
                // same way in all six loops of this method.
                if (!ListUtils.isEmpty(contactsEntity.getClasses().get(index).getCmate())) {
                    // 同学
                    ChildEntity childEntity = new ChildEntity();
                    childEntity.setGroupName(contactsEntity.getClasses().get(index).getCname() + "同学");

                    // 同学列表具体内容
                    List<ChildItemEntity> childItemEntities = new ArrayList<>();

                    int size = contactsEntity.getClasses().get(index).getCmate().size();
                    for (int itemIndex = 0; itemIndex < size; itemIndex++) {
                        ChildItemEntity itemEntity = new ChildItemEntity();
                        ContactsEntity.ClassesEntity.CmateEntity itemData =
                                contactsEntity.getClasses().get(index).getCmate().get(itemIndex);
                        itemEntity.setName(itemData.getName());
                        itemEntity.setAvatar(itemData.getAvatar());
                        itemEntity.setGender(itemData.getGender());
                        itemEntity.setId(itemData.getId());
                        itemEntity.setOnline(itemData.isOnline());
                        itemEntity.setRname(itemData.getRname());
                        childItemEntities.add(itemEntity);
                    }

                    childEntity.setChildNames(childItemEntities);
                    childEntities.add(childEntity);
                    parentEntity.setChilds(childEntities);
                }

                // 最外层
                parentEntities.add(parentEntity);
            }
        }

        // Children of the user are handled like classes, so they appear after all class groups in
        // the address book.
        if (!ListUtils.isEmpty(contactsEntity.getChilds())) {
            int size = contactsEntity.getChilds().size();
            for (int index = 0; index < size; index++) {
                // 小孩
                ParentEntity parentEntity = new ParentEntity();
                // getCname gives the name for the child's group, just as it gives the class name
                // above.
                parentEntity.setGroupName(contactsEntity.getChilds().get(index).getCname());
                // 二级列表
                List<ChildEntity> childEntities = new ArrayList<>();

                if (!ListUtils.isEmpty(contactsEntity.getChilds().get(index).getTeachers())) {
                    // 老师
                    ChildEntity childEntity = new ChildEntity();
                    childEntity.setGroupName(contactsEntity.getChilds().get(index).getCname() + "老师");

                    // 老师列表具体内容
                    List<ChildItemEntity> childItemEntities = new ArrayList<>();

                    int itemSize = contactsEntity.getChilds().get(index).getTeachers().size();
                    for (int itemIndex = 0; itemIndex < itemSize; itemIndex++) {
                        ChildItemEntity itemEntity = new ChildItemEntity();
                        ContactsEntity.ChildsEntity.TeachersEntity itemData =
                                contactsEntity.getChilds().get(index).getTeachers().get(itemIndex);
                        itemEntity.setName(itemData.getName());
                        itemEntity.setAvatar(itemData.getAvatar());
                        itemEntity.setGender(itemData.getGender());
                        itemEntity.setId(itemData.getId());
                        itemEntity.setOnline(itemData.isOnline());
                        itemEntity.setRname(itemData.getRname());
                        childItemEntities.add(itemEntity);
                    }

                    childEntity.setChildNames(childItemEntities);
                    childEntities.add(childEntity);
                    parentEntity.setChilds(childEntities);
                }

                if (!ListUtils.isEmpty(contactsEntity.getChilds().get(index).getParents())) {
                    // 家长
                    ChildEntity childEntity = new ChildEntity();
                    childEntity.setGroupName(contactsEntity.getChilds().get(index).getCname() + "家长");

                    // 家长列表具体内容
                    List<ChildItemEntity> childItemEntities = new ArrayList<>();

                    int itemSize = contactsEntity.getChilds().get(index).getParents().size();
                    for (int itemIndex = 0; itemIndex < itemSize; itemIndex++) {
                        ChildItemEntity itemEntity = new ChildItemEntity();
                        ContactsEntity.ChildsEntity.ParentsEntity itemData =
                                contactsEntity.getChilds().get(index).getParents().get(itemIndex);
                        itemEntity.setName(itemData.getName());
                        itemEntity.setAvatar(itemData.getAvatar());
                        itemEntity.setGender(itemData.getGender());
                        itemEntity.setId(itemData.getId());
                        itemEntity.setOnline(itemData.isOnline());
                        itemEntity.setRname(itemData.getRname());
                        childItemEntities.add(itemEntity);
                    }

                    childEntity.setChildNames(childItemEntities);
                    childEntities.add(childEntity);
                    parentEntity.setChilds(childEntities);
                }

                if (!ListUtils.isEmpty(contactsEntity.getChilds().get(index).getCmate())) {
                    // 同学
                    ChildEntity childEntity = new ChildEntity();
                    childEntity.setGroupName(contactsEntity.getChilds().get(index).getCname() + "同学");

                    // 同学列表具体内容
                    List<ChildItemEntity> childItemEntities = new ArrayList<>();

                    int itemSize = contactsEntity.getChilds().get(index).getCmate().size();
                    for (int itemIndex = 0; itemIndex < itemSize; itemIndex++) {
                        ChildItemEntity itemEntity = new ChildItemEntity();
                        ContactsEntity.ChildsEntity.CmateEntity itemData =
                                contactsEntity.getChilds().get(index).getCmate().get(itemIndex);
                        itemEntity.setName(itemData.getName());
                        itemEntity.setAvatar(itemData.getAvatar());
                        itemEntity.setGender(itemData.getGender());
                        itemEntity.setId(itemData.getId());
                        itemEntity.setOnline(itemData.isOnline());
                        itemEntity.setRname(itemData.getRname());
                        childItemEntities.add(itemEntity);
                    }

                    childEntity.setChildNames(childItemEntities);
                    childEntities.add(childEntity);
                    parentEntity.setChilds(childEntities);
                }

                // 最外层
                parentEntities.add(parentEntity);
            }
        }
        // An entity with neither classes nor children gives an empty list, which the address book
        // tab still receives.
        return parentEntities;
    }

    /**
     * 通讯录关联人数据插入到数据库
     *
     * @param contactsEntity 联系人原型
     */
    private void saveContacts(ContactsEntity contactsEntity) {
        // Collects every person from all classes and children into one flat list; nothing here
        // removes duplicates, so a person listed in two classes or roles gives two rows.
        List<PersionEntity> personalDataList = new ArrayList<>();
        PersionEntity personal;
        if (!ListUtils.isEmpty(contactsEntity.getClasses())) {
            int classSize = contactsEntity.getClasses().size();
            for (int index = 0; index < classSize; index++) {

                if (!ListUtils.isEmpty(contactsEntity.getClasses().get(index).getTeachers())) {
                    // 老师
                    int itemSize = contactsEntity.getClasses().get(index).getTeachers().size();
                    for (int itemIndex = 0; itemIndex < itemSize; itemIndex++) {
                        personal = new PersionEntity();
                        ContactsEntity.ClassesEntity.TeachersEntity itemData =
                                contactsEntity.getClasses().get(index).getTeachers().get(itemIndex);
                        personal.setName(itemData.getName());
                        personal.setAvatar(itemData.getAvatar());
                        personal.setGender(itemData.getGender());
                        // The server id is stored as userId on the database entity, whereas
                        // getContacts stores it as id.
                        personal.setUserId(itemData.getId());
                        personal.setOnline(itemData.isOnline());
                        personal.setRname(itemData.getRname());

                        personalDataList.add(personal);
                    }
                }

                if (!ListUtils.isEmpty(contactsEntity.getClasses().get(index).getParents())) {
                    // 家长
                    int itemSize = contactsEntity.getClasses().get(index).getParents().size();
                    for (int itemIndex = 0; itemIndex < itemSize; itemIndex++) {
                        personal = new PersionEntity();
                        ContactsEntity.ClassesEntity.ParentsEntity itemData =
                                contactsEntity.getClasses().get(index).getParents().get(itemIndex);

                        personal.setName(itemData.getName());
                        personal.setAvatar(itemData.getAvatar());
                        personal.setGender(itemData.getGender());
                        personal.setUserId(itemData.getId());
                        personal.setOnline(itemData.isOnline());
                        personal.setRname(itemData.getRname());

                        personalDataList.add(personal);
                    }
                }

                if (!ListUtils.isEmpty(contactsEntity.getClasses().get(index).getCmate())) {
                    // 同学
                    int itemSize = contactsEntity.getClasses().get(index).getCmate().size();
                    for (int itemIndex = 0; itemIndex < itemSize; itemIndex++) {
                        personal = new PersionEntity();
                        ContactsEntity.ClassesEntity.CmateEntity itemData =
                                contactsEntity.getClasses().get(index).getCmate().get(itemIndex);

                        personal.setName(itemData.getName());
                        personal.setAvatar(itemData.getAvatar());
                        personal.setGender(itemData.getGender());
                        personal.setUserId(itemData.getId());
                        personal.setOnline(itemData.isOnline());
                        personal.setRname(itemData.getRname());

                        personalDataList.add(personal);
                    }
                }
            }
        }

        // Children are appended after all classes, with the same three role lists in the same
        // order.
        if (!ListUtils.isEmpty(contactsEntity.getChilds())) {
            int size = contactsEntity.getChilds().size();
            for (int index = 0; index < size; index++) {

                if (!ListUtils.isEmpty(contactsEntity.getChilds().get(index).getTeachers())) {
                    // 老师
                    int itemSize = contactsEntity.getChilds().get(index).getTeachers().size();
                    for (int itemIndex = 0; itemIndex < itemSize; itemIndex++) {
                        personal = new PersionEntity();
                        ContactsEntity.ChildsEntity.TeachersEntity itemData =
                                contactsEntity.getChilds().get(index).getTeachers().get(itemIndex);

                        personal.setName(itemData.getName());
                        personal.setAvatar(itemData.getAvatar());
                        personal.setGender(itemData.getGender());
                        personal.setUserId(itemData.getId());
                        personal.setOnline(itemData.isOnline());
                        personal.setRname(itemData.getRname());

                        personalDataList.add(personal);
                    }
                }

                if (!ListUtils.isEmpty(contactsEntity.getChilds().get(index).getParents())) {
                    // 家长
                    int itemSize = contactsEntity.getChilds().get(index).getParents().size();
                    for (int itemIndex = 0; itemIndex < itemSize; itemIndex++) {
                        personal = new PersionEntity();
                        ContactsEntity.ChildsEntity.ParentsEntity itemData =
                                contactsEntity.getChilds().get(index).getParents().get(itemIndex);

                        personal.setName(itemData.getName());
                        personal.setAvatar(itemData.getAvatar());
                        personal.setGender(itemData.getGender());
                        personal.setUserId(itemData.getId());
                        personal.setOnline(itemData.isOnline());
                        personal.setRname(itemData.getRname());

                        personalDataList.add(personal);
                    }
                }

                if (!ListUtils.isEmpty(contactsEntity.getChilds().get(index).getCmate())) {
                    // 同学
                    int itemSize = contactsEntity.getChilds().get(index).getCmate().size();
                    for (int itemIndex = 0; itemIndex < itemSize; itemIndex++) {
                        personal = new PersionEntity();
                        ContactsEntity.ChildsEntity.CmateEntity itemData =
                                contactsEntity.getChilds().get(index).getCmate().get(itemIndex);

                        personal.setName(itemData.getName());
                        personal.setAvatar(itemData.getAvatar());
                        personal.setGender(itemData.getGender());
                        personal.setUserId(itemData.getId());
                        personal.setOnline(itemData.isOnline());
                        personal.setRname(itemData.getRname());

                        personalDataList.add(personal);
                    }
                }
            }
        }

        // Opens the "rrt" database with Constants.DB_VERSION on the application context, which
        // outlives this fragment and the worker thread below.
        FinalDb finalDb = FinalDb.create(getCoreApplication(), "rrt", true, Constants.DB_VERSION, null);

        // The database work runs off the calling thread; personalDataList and finalDb are captured
        // by the lambda and not touched here afterwards.
        new Thread(() -> {
            // Loads can overlap (resume plus broadcast); the class-wide lock makes each
            // delete-and-insert sequence finish before another starts, so the table holds one
            // whole batch rather than a mix of two.
            synchronized (HomePageContactFragment.class) {
                // The table is emptied before inserting, so it ends up with the latest saved list,
                // and an empty list leaves it empty.
                finalDb.deleteAll(PersionEntity.class);
                int size = personalDataList.size();
                for (int index = 0; index < size; index++) {
                    finalDb.save(personalDataList.get(index));
                }
            }
        }).start();

    }

    /**
     * Pager adapter over the tab fragments, attached through this fragment's child fragment
     * manager so the tabs are managed as nested fragments.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {

        //存储Fragment的集合
        private final List<Fragment> listFragment = new ArrayList<>();
        //存储标题的集合
        private final List<String> labels = new ArrayList<>();
        //存储Fragments的实体类集合
        private List<FragmentEntity> listFragmentEntity = new ArrayList<>();


        /**
         * A null list leaves the adapter with no pages; otherwise the fragments and labels are
         * copied once, so entries added to the list later do not appear.
         */
        public MyFragmentAdapter(Fragment fragment, List<FragmentEntity> listEntity) {
            super(fragment.getChildFragmentManager());
            if (listEntity != null) {
                // This is the caller's list, not a copy.
                listFragmentEntity = listEntity;
                addFragment();

            }
        }

        /**
         * Returns the same stored instance every time, so the tab fragments set up in fillView are
         * the ones shown.
         */
        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }

        /**
         * Titles are the labels "1", "2" and "3" set in fillView.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return labels.get(position);
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged treat each page as changed and rebuild
         * it.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Skipping the parent call keeps every page's fragment attached after it scrolls off
         * screen.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不执行父类的销毁操作
        }

        /**
         * Size of listFragment, which addTab grows one fragment at a time.
         */
        @Override
        public int getCount() {
            if (listFragment != null) {
                return listFragment.size();
            }
            return 0;
        }

        //添加Fragment方法
        public void addFragment() {
            // Fragments and labels are appended at the same index, so getItem(i) and
            // getPageTitle(i) always describe the same page.
            int size = listFragmentEntity.size();
            for (int i = 0; i < size; i++) {
                addTab(listFragmentEntity.get(i).getmFragment());
                labels.add(listFragmentEntity.get(i).getFragmentLabel());
            }
        }

        /**
         * Each added fragment triggers notifyDataSetChanged, so the pager count grows with every
         * tab.
         */
        public void addTab(Fragment fragment) {
            listFragment.add(fragment);
            notifyDataSetChanged();
        }

        /**
         * Empties both lists without notifying the pager.
         */
        public void clear() {
            labels.clear();
            listFragment.clear();
        }
    }

    /**
     * Registered for the "refresh_contacts" action and not exported, so only broadcasts from this
     * app reach it.
     */
    class ContactsRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are ignored: any matching broadcast triggers a full reload
            // without a progress indicator.
            getData(false);
        }
    }
}
