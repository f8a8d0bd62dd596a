/*
 * Drives the dispatcher's project and demand screens under Robolectric against the test server's
 * stored data, and asserts on the rows, fields and next-started intents they produce. A test signs
 * in through DispatcherHomeTest.home, then either taps through from MainActivity or opens a detail
 * screen directly through open, which puts one int extra in the intent. Pager-based lists are read
 * through page, which selects a tab and waits for its fragment's list. Two tests bypass the
 * server: zeroOrMissingTotalsShowNoProgress edits stored rows before signing in, and
 * aReboundRowKeepsNothingOfTheRowBefore binds adapters by hand.
 */
package com.tzhysd.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.draralix.home.activity.MainActivity;
import com.draralix.third.activity.CancelActivity;
import com.draralix.third.activity.Completed2Activity;
import com.draralix.third.activity.CompletedActivity;
import com.draralix.third.activity.DemandTaskActivity;
import com.draralix.third.activity.InfoCenterActivity;
import com.draralix.third.activity.SeeDetailsActivity;
import com.draralix.third.activity.TrainNumberListActivity;
import com.draralix.third.adapter.Completedadapter;
import com.draralix.third.adapter.DemandTaskAdapter;
import com.draralix.third.adapter.ViewPagerAdapter;
import com.draralix.third.bean.CompletedadapterInfo;
import com.draralix.third.bean.DemandTaskAdapterInfo;
import com.gartetix.MapActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.tzhysd.app.DispatcherHomeTest.home;
import static com.tzhysd.app.DispatcherHomeTest.next;
import static com.tzhysd.app.DispatcherHomeTest.row;
import static com.tzhysd.app.DispatcherHomeTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dispatcher projects and demands: O5, O7–O10, O13. */
public class DispatcherProjectsTest extends ServerTest {

    /** The list of the pager's i-th page, once it shows at least `rows` rows (or its empty hint). */
    private static RecyclerView page(ViewPager vp, int i, int rows) {
        // Switching without animation selects the tab at once, so the wait below only has to cover
        // the fragment's view and data arriving.
        vp.setCurrentItem(i, false);
        // The fragment comes from the pager's own adapter, so the cast fails with
        // ClassCastException if a screen uses a different adapter class.
        Fragment fragment = ((ViewPagerAdapter) vp.getAdapter()).getItem(i);
        // The condition checks for a view first because getView() is null until the fragment is
        // created; shown receives the row count, so a caller asking for 2 keeps waiting while only
        // 1 row is bound.
        waitFor("page " + i, () -> fragment.getView() != null && shown(fragment.getView().findViewById(R.id.xrv), rows));
        return fragment.getView().findViewById(R.id.xrv);
    }

    /**
     * Builds the screen with a single int extra under the given key and runs it through setup, so
     * onCreate, onStart and onResume have run when it returns.
     */
    private static <T extends Activity> T open(Class<T> type, String key, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, id);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        // Casts the found view to TextView; an id with no view there fails with a
        // NullPointerException, and a view of another type fails with a ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void projectTabsListByStatusAndOpenTheirDetail() {
        // The tab order below is fixed by the screen: index 0, 1 and 2 each open a different
        // detail activity, listed in the same order in details.
        MainActivity main = home("13900000001", 0);
        click(main.findViewById(R.id.ll_orders));
        waitFor("projects tab", () -> main.findViewById(R.id.vp) != null);
        ViewPager vp = main.findViewById(R.id.vp);
        Class<?>[] details = {InfoCenterActivity.class, Completed2Activity.class, CancelActivity.class};
        String[] first = {"城西商业中心", "东站配套道路", "临平学校项目"};
        for (int tab = 0; tab < 3; tab++) {
            // Only one row per tab is required here; the running tab is reopened below with a
            // requirement of two rows.
            RecyclerView xrv = page(vp, tab, 1);
            assertTrue(texts(row(xrv, 0)), texts(row(xrv, 0)).contains(first[tab]));
            click(row(xrv, 0).findViewById(R.id.tv_check));
            // Tapping tv_check only starts an intent, so the shadow's next started activity is
            // read instead of a new screen being built.
            Intent detail = shadowOf(main).getNextStartedActivity();
            assertEquals(details[tab].getName(), detail.getComponent().getClassName());
        }
        RecyclerView running = page(vp, 0, 2);
        assertTrue(texts(row(running, 1)).contains("滨江花园二期"));
        // tv_task on a project row opens that project's demand list; the extras checked are type
        // 2, subject_id 1 and status 1.
        click(row(running, 1).findViewById(R.id.tv_task));
        Intent demands = shadowOf(main).getNextStartedActivity();
        assertEquals(2, demands.getIntExtra("type", 0));
        assertEquals(1, demands.getIntExtra("subject_id", 0));
        assertEquals(1, demands.getIntExtra("status", 0));
    }

    @Test
    public void demandTabsFollowTheEntryAndPage() {
        MainActivity main = home("13900000001", 0);
        click(main.findViewById(R.id.ll_history));
        // Entering through ll_history opens the demand list on its second tab, index 1, whose
        // title is checked next.
        DemandTaskActivity demands = next(main, DemandTaskActivity.class);
        ViewPager vp = demands.findViewById(R.id.vp);
        assertEquals(1, vp.getCurrentItem());
        assertEquals("已完成", vp.getAdapter().getPageTitle(1));
        // Five rows are required before load-more, so the first page has been bound before paging
        // starts.
        RecyclerView done = page(vp, 1, 5);
        assertTrue(texts(row(done, 0)).contains("二号楼主体"));
        // load-more: a failed try, then the sixth completed demand, then nothing more
        offline(true);
        // The first load-more runs while offline and must end in the network-error toast with the
        // list unchanged.
        loadMore(done);
        waitForToast("网络连接异常");
        offline(false);
        loadMore(done);
        // The wait is on an item count of 8 or more rather than 6, and the sixth completed demand
        // is then read at row index 5.
        waitFor("page 2", () -> done.getAdapter().getItemCount() >= 8);
        assertTrue(texts(row(done, 5)).contains("路基垫层"));
        // A third load-more finds nothing further, which the screen reports with the 暂无更多数据 toast.
        loadMore(done);
        waitForToast("暂无更多数据");
        click(row(done, 0).findViewById(R.id.tv_check));
        assertEquals(SeeDetailsActivity.class.getName(), shadowOf(demands).getNextStartedActivity().getComponent().getClassName());

        // Three rows are required on the running tab because rows 0, 1 and 2 are all read below.
        RecyclerView running = page(vp, 0, 3);
        assertTrue(texts(row(running, 0)).contains("裙楼地基") && texts(row(running, 2)).contains("地下车库顶板"));
        click(row(running, 1).findViewById(R.id.tv_check));
        Intent detail = shadowOf(demands).getNextStartedActivity();
        assertEquals(CompletedActivity.class.getName(), detail.getComponent().getClassName());
        // The running row at index 1 carries demand 1001, and the same row's tv_task button then
        // opens its trips.
        assertEquals(1001, detail.getIntExtra("order_id", 0));
        click(row(running, 1).findViewById(R.id.tv_task));
        Intent trips = shadowOf(demands).getNextStartedActivity();
        assertEquals(TrainNumberListActivity.class.getName(), trips.getComponent().getClassName());
        // The key is spelled subjecte_id here, and the supplier latitude travels as a String
        // rather than a double.
        assertEquals(1, trips.getIntExtra("subjecte_id", 0));
        assertEquals("30.2952", trips.getStringExtra("supplier_latitude"));

        // from a project: status 5 shows only 已完成, status 6 only 已废弃 (its completed demands)
        Intent cancelled = new Intent(main, DemandTaskActivity.class).putExtra("type", 2)
                .putExtra("subject_id", 4).putExtra("status", 6).putExtra("title", "临平学校项目");
        // The intent is built by hand to reach the project entry path with status 6, which no tap
        // in this test produces.
        DemandTaskActivity project = Robolectric.buildActivity(DemandTaskActivity.class, cancelled).setup().get();
        ViewPager pvp = project.findViewById(R.id.vp);
        // With status 6 the pager has a single tab, so the completed demands appear under index 0
        // with the title 已废弃.
        assertEquals(1, pvp.getAdapter().getCount());
        assertEquals("已废弃", pvp.getAdapter().getPageTitle(0));
        // The name field prefixes the title extra with 项目名称 and a spaced colon.
        assertEquals("项目名称 : 临平学校项目", text(project, R.id.tv_name));
        assertTrue(texts(row(page(pvp, 0, 1), 0)).contains("教学楼基础"));
    }

    @Test
    public void emptyDemandListShowsTheHint() {
        // The second argument to home is 1 here instead of 0; with it, the completed demand tab
        // shows the hint instead of rows.
        MainActivity main = home("13900000001", 1);
        click(main.findViewById(R.id.ll_history));
        DemandTaskActivity demands = next(main, DemandTaskActivity.class);
        // The page helper cannot be used because it waits for rows; this reaches tab 1's fragment
        // directly and waits for tv_hint instead.
        Fragment done = ((ViewPagerAdapter) ((ViewPager) demands.findViewById(R.id.vp)).getAdapter()).getItem(1);
        waitFor("empty hint", () -> done.getView() != null
                && done.getView().findViewById(R.id.tv_hint).getVisibility() == View.VISIBLE);
        // Once the hint is shown, the list itself is GONE rather than merely empty.
        assertEquals(View.GONE, done.getView().findViewById(R.id.xrv).getVisibility());
    }

    @Test
    public void projectDetailShowsFieldsContractAndDemands() {
        // Signing in comes first so that the detail screens opened directly below load with a
        // signed-in session.
        home("13900000001", 0);
        InfoCenterActivity info = open(InfoCenterActivity.class, "subject_id", 1);
        waitFor("detail", () -> "滨江花园二期".equals(text(info, R.id.tv_subject_name)));
        assertEquals("滨江地产", text(info, R.id.tv_developer));
        assertEquals("41.5", text(info, R.id.tv_actually_amount));
        // The expected total is written with a leading space and slash, after the actual amount
        // shown in its own view.
        assertEquals(" / 500", text(info, R.id.tv_expect_total2));
        assertEquals(View.GONE, info.findViewById(R.id.ll_name3).getVisibility());
        assertEquals("华信监理", text(info, R.id.tv_name2));
        RecyclerView contract = info.findViewById(R.id.rv);
        // The contract list must hold exactly one child before its image is tapped.
        waitFor("contract", () -> contract.getChildCount() == 1);
        click(contract.getChildAt(0).findViewById(com.lxj.xpopup.R.id.image));
        java.util.ArrayList<View> save = new java.util.ArrayList<>();
        // The viewer opened by the image is a dialog, so its save button is found by its text in
        // the dialog window's decor view rather than by id.
        dialog().getWindow().getDecorView().findViewsWithText(save, "保存", View.FIND_VIEWS_WITH_TEXT);
        click(save.get(0));
        waitForToast("已保存到相册");
        click(info.findViewById(R.id.tv_examine));
        Intent demands = shadowOf(info).getNextStartedActivity();
        assertEquals("滨江花园二期", demands.getStringExtra("title"));
        // Status 1 here, 5 for the completed project and 6 for the cancelled one in
        // demandTabsFollowTheEntryAndPage are the values that select the demand list's tabs.
        assertEquals(1, demands.getIntExtra("status", 0));

        Completed2Activity completed = open(Completed2Activity.class, "subject_id", 3);
        waitFor("completed project", () -> "东站配套道路".equals(text(completed, R.id.tv_subject_name)));
        assertEquals(View.VISIBLE, completed.findViewById(R.id.ll_contract).getVisibility());
        click(completed.findViewById(R.id.tv_examine));
        assertEquals(5, shadowOf(completed).getNextStartedActivity().getIntExtra("status", 0));

        CancelActivity cancelled = open(CancelActivity.class, "subject_id", 4);
        waitFor("cancelled project", () -> "临平学校项目".equals(text(cancelled, R.id.tv_subject_name)));
        // A cancelled project hides both the contract block and ll_name, whereas the completed one
        // above keeps its contract block visible.
        assertEquals(View.GONE, cancelled.findViewById(R.id.ll_contract).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.ll_name).getVisibility());
    }

    @Test
    public void projectSiteShowsOneMarkerOnTheMap() {
        home("13900000001", 0);
        Completed2Activity detail = open(Completed2Activity.class, "subject_id", 3);
        waitFor("detail", () -> "东站配套道路".equals(text(detail, R.id.tv_subject_name)));
        click(detail.findViewById(R.id.ll_site));
        // ll_site opens the map screen for the site; next builds the started MapActivity from the
        // detail screen.
        MapActivity map = next(detail, MapActivity.class);
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.map_view)).getMap();
        assertEquals(1, baiduMap.getMarkers().size());
        Marker site = baiduMap.getMarkers().get(0);
        // Coordinates are compared within 1e-4, so the marker may differ from the stored site in
        // later decimals.
        assertEquals(30.2968, site.getPosition().latitude, 1e-4);
        assertEquals(120.2189, site.getPosition().longitude, 1e-4);
        // The address is read from the info window's view and trimmed, so surrounding whitespace
        // does not matter.
        assertEquals("杭州市上城区东站路1号", texts(baiduMap.getShownInfoWindows().get(0).getView()).trim());
    }

    @Test
    public void inProgressDemandShowsModelsCertificatesAndRecords() {
        home("13900000001", 0);
        CompletedActivity fresh = open(CompletedActivity.class, "order_id", 1001);
        // Demand 1001 is in progress; tv_name2 holds the demand's name and tv_name the project's.
        waitFor("detail", () -> "一号楼基础".equals(text(fresh, R.id.tv_name2)));
        assertEquals("滨江花园二期", text(fresh, R.id.tv_name));
        assertEquals("夜间浇筑,请提前联系", text(fresh, R.id.tv_special));
        // Only the start is compared, so the unit text after 立方 is not checked.
        assertTrue(text(fresh, R.id.tv_off).startsWith("9.5 立方"));
        assertEquals("7.92%", text(fresh, R.id.tv_progress));
        String models = texts(fresh.findViewById(R.id.rv));
        assertTrue(models, models.contains("C30") && models.contains("C35"));
        // An in-progress demand with no completion request hides the photo upload entry and offers
        // 申请运输完成 instead.
        assertEquals(View.GONE, fresh.findViewById(R.id.tv_upictures).getVisibility());
        assertEquals("申请运输完成", text(fresh, R.id.tv_accomplish));
        click(fresh.findViewById(R.id.tv_examine));
        Intent trips = shadowOf(fresh).getNextStartedActivity();
        // The trips list opens with status 2 and the site latitude as a String extra.
        assertEquals(2, trips.getIntExtra("status", 0));
        assertEquals("30.2085", trips.getStringExtra("latitude"));

        CompletedActivity waiting = open(CompletedActivity.class, "order_id", 1002);
        // Demand 1002 has already asked for completion: the apply button is hidden, the upload
        // entry shows, and the record reads 未反馈.
        waitFor("record", () -> texts(waiting).contains("已全部送达,申请完成"));
        assertEquals(View.GONE, waiting.findViewById(R.id.tv_accomplish).getVisibility());
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.tv_upictures).getVisibility());
        assertTrue(texts(waiting).contains("未反馈"));

        CompletedActivity refused = open(CompletedActivity.class, "order_id", 1004);
        waitFor("refused record", () -> texts(refused).contains("方量不足"));
        // Demand 1004 was refused: the apply button returns with the reapply wording, and the
        // record shows the refusal reason and the receiver.
        assertEquals("申请运输已驳回,请重新申请", text(refused, R.id.tv_accomplish));
        assertTrue(texts(refused).contains("孙收货"));
    }

    @Test
    public void zeroOrMissingTotalsShowNoProgress() {
        // These stored rows are changed before home so that every screen loads them altered: one
        // total becomes 0, one is removed, one amount is 0 and one is empty.
        stored("subjects", "subject_id", 2).put("expect_total", "0");
        stored("subjects", "subject_id", 1).remove("expect_total");
        stored("orders", "order_id", 1004).put("amount", "0");
        stored("orders", "order_id", 1002).put("amount", "");
        MainActivity main = home("13900000001", 0);
        click(main.findViewById(R.id.ll_orders));
        waitFor("projects tab", () -> main.findViewById(R.id.vp) != null);
        RecyclerView projects = page(main.findViewById(R.id.vp), 0, 2);
        // Both the zero total and the missing total render as 0.0 %, with a space, on the project
        // rows.
        assertTrue(texts(row(projects, 0)).contains("0.0 %") && texts(row(projects, 1)).contains("0.0 %"));
        // The two project details are only waited for, showing that a zero or missing total does
        // not stop the screen from loading its name.
        InfoCenterActivity zero = open(InfoCenterActivity.class, "subject_id", 2);
        waitFor("detail", () -> "城西商业中心".equals(text(zero, R.id.tv_subject_name)));
        InfoCenterActivity missing = open(InfoCenterActivity.class, "subject_id", 1);
        waitFor("detail", () -> "滨江花园二期".equals(text(missing, R.id.tv_subject_name)));
        CompletedActivity demand = open(CompletedActivity.class, "order_id", 1004);
        // The demand detail shows 0.0% without the space for a zero amount.
        waitFor("demand", () -> "0.0%".equals(text(demand, R.id.tv_progress)));
        click(main.findViewById(R.id.ll_history));
        RecyclerView running = page(next(main, DemandTaskActivity.class).findViewById(R.id.vp), 0, 3);
        // Rows 0 and 2 of the running demands carry the zero and the empty amount, and both render
        // 0.0 %.
        assertTrue(texts(row(running, 0)).contains("0.0 %") && texts(row(running, 2)).contains("0.0 %"));
    }

    @Test
    public void aReboundRowKeepsNothingOfTheRowBefore() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.widget.FrameLayout parent = new android.widget.FrameLayout(app);
        // The adapter is driven without a RecyclerView: one holder is created and bound twice, so
        // any view state left over from the first item would remain visible.
        Completedadapter records = new Completedadapter(app);
        CompletedadapterInfo many = new CompletedadapterInfo(), one = new CompletedadapterInfo();
        // The first item has three images and two refusal images; the second has one of each.
        many.setImg("a.png,b.png,c.png");
        many.setRefuse_img("d.png,e.png");
        one.setImg("f.png");
        one.setRefuse_img("g.png");
        records.addDataList(java.util.Arrays.asList(many, one));
        Completedadapter.MyHolder record = records.onCreateViewHolder(parent, 0);
        records.onBindViewHolder(record, 0);
        records.onBindViewHolder(record, 1);
        // After rebinding to one image, the first image view stays visible and the second image
        // slots are INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, record.itemView.findViewById(R.id.img_icon).getVisibility());
        assertEquals(View.INVISIBLE, record.itemView.findViewById(R.id.img_icon2).getVisibility());
        assertEquals(View.INVISIBLE, record.itemView.findViewById(R.id.iv_img2).getVisibility());

        DemandTaskAdapter demands = new DemandTaskAdapter(app);
        DemandTaskAdapterInfo running = new DemandTaskAdapterInfo(), other = new DemandTaskAdapterInfo();
        // Status 2 with amounts shows a progress block; the rebound item with status 1 must clear
        // the type text and hide that block.
        running.setStatus(2);
        running.setAmount("100");
        running.setActually_amount("50");
        other.setStatus(1);
        demands.addDataList(java.util.Arrays.asList(running, other));
        DemandTaskAdapter.MyHolder demand = demands.onCreateViewHolder(parent, 0);
        demands.onBindViewHolder(demand, 0);
        demands.onBindViewHolder(demand, 1);
        // tv_type is expected to be empty text rather than what the status 2 item set.
        assertEquals("", ((TextView) demand.itemView.findViewById(R.id.tv_type)).getText().toString());
        assertEquals(View.GONE, demand.itemView.findViewById(R.id.ll_progress).getVisibility());
    }

    @Test
    public void projectTabsComeBackWhenTheScreenIsRecreated() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, signIn(2, "13900000001", 0)).setup();
        click(controller.get().findViewById(R.id.ll_orders));
        waitFor("pages", () -> texts(controller.get()).contains("东站配套道路"));
        // recreate rebuilds the activity, so vp is fetched again from the new instance.
        controller.recreate();
        ViewPager vp = controller.get().findViewById(R.id.vp);
        // each restored page lists its own status: 进行中, then 已完成
        waitFor("restored pages", () -> texts(vp).contains("东站配套道路"));
        String pages = texts(vp);
        // Equal first and last positions mean 城西商业中心 appears exactly once across all restored
        // pages, so no page shows another page's rows.
        assertEquals(pages, pages.indexOf("城西商业中心"), pages.lastIndexOf("城西商业中心"));
        // The in-progress project comes before the completed one, so the pages are restored in
        // their original order.
        assertTrue(pages, pages.indexOf("城西商业中心") < pages.indexOf("东站配套道路"));
    }

    @Test
    public void completedDemandShowsEndTimeAndModels() {
        home("13900000001", 0);
        SeeDetailsActivity done = open(SeeDetailsActivity.class, "order_id", 1003);
        waitFor("detail", () -> "二号楼主体".equals(text(done, R.id.tv_name2)));
        // A completed demand shows its end time in tv_time3, and an empty special note shows 无.
        assertEquals("2025-04-20 17:00:00", text(done, R.id.tv_time3));
        assertEquals("无", text(done, R.id.tv_special));
        assertTrue(text(done, R.id.tv_off).startsWith("20 立方"));
        assertTrue(texts(done.findViewById(R.id.xrv)).contains("C30"));
        click(done.findViewById(R.id.tv_examine));
        // Completed demands open their trips with status 3, against status 2 for the in-progress
        // one.
        assertEquals(3, shadowOf(done).getNextStartedActivity().getIntExtra("status", 0));
    }
}
