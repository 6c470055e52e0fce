/*
 * Shows the followed tags as scrollable tabs, each backed by a PagerHomeListFragment page for its
 * tag. initData installs an empty pager adapter, then fetches the recommended tags for the picker
 * popup and loads the tabs. A signed-in user gets their followed tags from the server. With no
 * user id, an empty answer or error code 0, the recommended tags fill the tabs instead. The tag
 * picker popup reports back through the handler with a position in msg.obj, and the empty view
 * appears once no pages remain.
 */
package com.garvaza.www.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvaza.www.KEYS;
import com.garvaza.www.R;
import com.garvaza.www.adapter.TabViewPagerAdapter;
import com.garvaza.www.api.AddLabelToConcernApi;
import com.garvaza.www.api.ConcernTabArrayApi;
import com.garvaza.www.api.RecomendListApi;
import com.garvaza.www.base.MBaseActivity;
import com.garvaza.www.base.MBaseFragment;
import com.garvaza.www.entity.ConcernTabEntity;
import com.garvaza.www.util.Utils;
import com.garvaza.www.view.LikeLabelSettingPopuwindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit_rx.Api.BaseResultEntity;
import retrofit_rx.listener.HttpOnNextListener;

/**
 * Followed-tags tab page. tabList, the TabLayout tabs and viewList must stay in the same order and
 * have the same length, because every change indexes all three by the same position.
 */
public class ConcernFragment extends MBaseFragment {


    @BindView(R.id.popu_line)
    TextView popu_line;
    @BindView(R.id.ib_add_concern)
    ImageButton ib_add_concern;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    @BindView(R.id.toplayout)
    LinearLayout toplayout;

    /**
     * These are the tag names in tab order, passed as is to the picker popup, which reports
     * positions into this list.
     */
    private List<String> tabList = new ArrayList<>();
    private TabViewPagerAdapter pagerAdapter;
    private List<Fragment> viewList;
    /**
     * Both recommended-tag listeners clear and refill this list, so whichever answer arrives last
     * wins; handler message 3 indexes into it.
     */
    private List<String> recomendList = new ArrayList<>();

    /**
     * The handler is created without a Looper, so it binds to the thread that builds the fragment.
     * msg.obj is unboxed to int before the switch, so every message must carry an Integer, even
     * the ones that no case handles.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int position = (int) msg.obj;
            switch (msg.what) {
                case 1:
                    // The server removal is sent before the local lists shrink, so
                    // tabList.get(position) still refers to the tag that was tapped.
                    removeLabelToConcern(tabList.get(position));
                    removeTab(tabList.get(position), position);
                    break;
                case 2:
                    viewPager.setCurrentItem(position);
                    break;
                case 3:
                    // The server request is sent even when the tag is already a tab, because
                    // addTabByZero skips only the local insert for a duplicate.
                    addLabelToConcern(recomendList.get(position));
                    addTabByZero(recomendList.get(position));
                    break;
            }
        }
    };
    /**
     * This is set by doAddAction(). The picker popup opens the next time the fragment becomes
     * visible with both tag lists loaded, and the flag is then cleared so it opens only once.
     */
    boolean needShowPopu = false;

    @Override
    protected int getLayout() {
        return R.layout.fragment_concern;
    }

    @Override
    protected void initView() {
        super.initView();
        // The padding keeps the content below the status bar; the cast requires the host activity
        // to be an MBaseActivity.
        int height = ((MBaseActivity) getActivity()).getStatusBarHeight();
        toplayout.setPadding(0, height, 0, 0);
        rl_empty.setPadding(0, height, 0, 0);
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tablayout.setTabGravity(TabLayout.GRAVITY_CENTER);
    }

    /**
     * Appends a tab and its page only if the tag is new. This keeps tabList free of duplicates, so
     * the three parallel lists stay aligned. The adapter is not told about the change here.
     */
    private void addTab(String tag) {
        if (!tabList.contains(tag)) {
            tabList.add(tag);
            TabLayout.Tab tab = tablayout.newTab().setText(tag);
            tablayout.addTab(tab);
            PagerHomeListFragment pagerFragment = new PagerHomeListFragment();
            pagerFragment.setIndexTag(tag);
            viewList.add(pagerFragment);
        }
    }

    /**
     * Reversing, appending and reversing again puts the new page at index 0: [A,B] becomes [B,A],
     * then [B,A,N], then [N,A,B]. A new adapter is installed rather than notified, and the
     * offscreen limit equals the page count so every page stays alive.
     */
    private void addTabByZero(String tag) {
        if (!tabList.contains(tag)) {
            tabList.add(0, tag);
            TabLayout.Tab tab = tablayout.newTab().setText(tag);
            tablayout.addTab(tab, 0);
            PagerHomeListFragment pagerFragment = new PagerHomeListFragment();
            pagerFragment.setIndexTag(tag);
            Logger(tag + "===>" + pagerFragment);
            Collections.reverse(viewList);
            viewList.add(pagerFragment);
            Collections.reverse(viewList);
            pagerAdapter = new TabViewPagerAdapter(getChildFragmentManager(), viewList);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(viewList.size());
        }
    }


    /**
     * The contains check tests the tag but removal uses p; the handler passes tabList.get(p), so
     * both name the same entry. Removing index 2 from [A,B,C,D] leaves [A,B,D] and selects B.
     * refreshView then shows the empty view if that was the last tab.
     */
    private void removeTab(String tag, int p) {
        if (tabList.contains(tag)) {
            tabList.remove(p);
            tablayout.removeTabAt(p);
            viewList.remove(p);
            pagerAdapter = new TabViewPagerAdapter(getChildFragmentManager(), viewList);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(viewList.size());
            viewPager.setCurrentItem(p - 1);
            viewPager.setOffscreenPageLimit(viewList.size());
            refreshView();
        }
    }

    @Override
    protected void initData() {
        // viewList exists only from here on, so addTab, addTabByZero and removeTab must not run
        // earlier. The adapter is set before the requests go out, so the listeners can call
        // notifyChange on it.
        viewList = new ArrayList<>();
        pagerAdapter = new TabViewPagerAdapter(getChildFragmentManager(), viewList);
        viewPager.setAdapter(pagerAdapter);
        // The popup's recommended list is fetched on its own, whether or not a user is signed in.
        getPopuRecomendList();
        getData(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This callback can arrive before the fragment is attached. The activity null check skips
        // loading until it is; the first load's answers then open the popup.
        if (isVisibleToUser != false && activity != null) {
            getData(false);
            showPopuIfNeeded();
        }
    }

    private void showPopuIfNeeded() {
        // Both lists must be non-empty. If either is still empty, the flag stays set, and the next
        // tab load, recommended load or visibility change tries again.
        if (needShowPopu && !tabList.isEmpty() && !recomendList.isEmpty()) {
            LikeLabelSettingPopuwindow popuwindow = new LikeLabelSettingPopuwindow();
            popuwindow.showPopu(getContext(), tabList, recomendList, popu_line, handler);
            needShowPopu = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A tag screen opened from a page answers with this code, which triggers a reload.
        if (requestCode == KEYS.EDIT_LABILE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Because addTab skips tags already present, a reload only appends tags that are not
            // yet shown.
            getData(false);
        }
    }

    private void refreshView() {
        // viewList is null until initData runs, and the check covers that case.
        if (viewList != null) {
            if (viewList.size() == 0) {
                rl_empty.setVisibility(View.VISIBLE);
            } else {
                rl_empty.setVisibility(View.GONE);

            }
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // This is a two-way sync: swiping pages moves the tab indicator through this listener, and
        // tapping a tab moves the pager in onTabSelected.
        TabLayout.TabLayoutOnPageChangeListener listener = new TabLayout.TabLayoutOnPageChangeListener(tablayout);
        viewPager.addOnPageChangeListener(listener);
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick({R.id.ib_add_concern})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_add_concern:
                // The add button opens the picker at once, without the non-empty checks that
                // showPopuIfNeeded applies.
                LikeLabelSettingPopuwindow popuwindow = new LikeLabelSettingPopuwindow();
                popuwindow.showPopu(getContext(), tabList, recomendList, popu_line, handler);
                break;
        }
    }

    public void doAddAction() {
        needShowPopu = true;
    }


    private void getData(boolean showProgress) {
        // With no user id the recommended tags become the tabs; otherwise the followed tags are
        // requested.
        if (Utils.isEmpty(getUID())) {
            getRecomendList();
        } else {
            ConcernTabArrayApi tabArrayApi = new ConcernTabArrayApi(httpOnNextListener, activity);
            tabArrayApi.setUid(getUID());
            tabArrayApi.setShowProgress(showProgress);
            HttpPost(tabArrayApi);
        }
    }

    private void getRecomendList() {
        RecomendListApi recomendListApi = new RecomendListApi(recomendTabListener, activity);
        recomendListApi.setShowProgress(false);
        HttpPost(recomendListApi);
    }

    private void getPopuRecomendList() {
        RecomendListApi recomendListApi = new RecomendListApi(popuRecomendListener, activity);
        recomendListApi.setShowProgress(false);
        HttpPost(recomendListApi);
    }

    HttpOnNextListener httpOnNextListener = new HttpOnNextListener<BaseResultEntity<List<ConcernTabEntity>>>() {
        @Override
        public void onNext(BaseResultEntity<List<ConcernTabEntity>> objectBaseResultEntity) {
            Logger("标签列表：" + objectBaseResultEntity.toString());
            List<ConcernTabEntity> tabArr = objectBaseResultEntity.getResult();
            // Each tag is appended in server order, duplicates skipped, and the adapter is then
            // notified once. A null or empty result falls back to the recommended tags.
            if (tabArr != null && tabArr.size() > 0) {
                for (ConcernTabEntity tabEntity : tabArr) {
                    addTab(tabEntity.getTag());
                }
                pagerAdapter.notifyChange(viewList);
                viewPager.setOffscreenPageLimit(viewList.size());
                showPopuIfNeeded();
            } else {
                getRecomendList();
            }
        }

        @Override
        public void alertMessage(Context context, int code, String msg) {
            // Only code 0 triggers the fallback; any other code leaves the tabs as they are.
            if (code == 0) {
                getRecomendList();
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }
    };
    HttpOnNextListener recomendTabListener = new HttpOnNextListener<BaseResultEntity<List<String>>>() {
        @Override
        public void onNext(BaseResultEntity<List<String>> objectBaseResultEntity) {
            Logger("推荐列表：" + objectBaseResultEntity.toString());
            if (objectBaseResultEntity.getResult() != null) {
                // Each recommended tag is stored for the popup and also becomes a tab if it is not
                // one already.
                recomendList.clear();
                for (String tag : objectBaseResultEntity.getResult()) {
                    recomendList.add(tag);
                    addTab(tag);
                }
                pagerAdapter.notifyChange(viewList);
                viewPager.setOffscreenPageLimit(viewList.size());
                showPopuIfNeeded();
            }
        }


        @Override
        public void onCompleted() {
            super.onCompleted();
            // refreshView runs on completion, so the empty view reflects whether any tab exists
            // after this load.
            refreshView();
        }
    };
    HttpOnNextListener popuRecomendListener = new HttpOnNextListener<BaseResultEntity<List<String>>>() {
        @Override
        public void onNext(BaseResultEntity<List<String>> objectBaseResultEntity) {
            if (objectBaseResultEntity.getResult() != null) {
                recomendList.clear();
                recomendList.addAll(objectBaseResultEntity.getResult());
                showPopuIfNeeded();
            }
        }
    };

    /**
     * 添加关注标签
     */
    private void addLabelToConcern(String tag) {
        AddLabelToConcernApi addLabelToConcernApi = new AddLabelToConcernApi(addLabelHttpListener, activity);
        addLabelToConcernApi.setUid(getUID());
        addLabelToConcernApi.setTag(tag);
        HttpPost(addLabelToConcernApi);
    }

    /**
     * Removal uses the same AddLabelToConcernApi class as adding, with the same uid and tag; only
     * the result listener differs.
     */
    private void removeLabelToConcern(String tag) {
        AddLabelToConcernApi addLabelToConcernApi = new AddLabelToConcernApi(removeLabelHttpListener, activity);
        addLabelToConcernApi.setUid(getUID());
        addLabelToConcernApi.setTag(tag);
        HttpPost(addLabelToConcernApi);
    }

    /**
     * Both result listeners only log the response; the local tabs were already changed before the
     * request answers.
     */
    HttpOnNextListener addLabelHttpListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity baseResultEntity) {
            Logger("添加成功：" + baseResultEntity.toString());
        }
    };

    HttpOnNextListener removeLabelHttpListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity baseResultEntity) {
            Logger("删除成功：" + baseResultEntity.toString());
        }
    };
}
