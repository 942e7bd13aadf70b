/*
 * Checks the directory lists for projects, companies, credit and members, and their detail
 * screens. Each test opens a list through a main-screen tile or an explicit intent and waits for
 * the server's rows. It then searches, or scrolls to the footer to load the next page. A tapped
 * row yields the intent the app started, and the test starts the detail screen from that intent
 * itself. Detail screens are compared row by row against label=value strings, and phone rows are
 * checked for the theme colour.
 */
package cn.ixderex.safesite;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.obrovio.common.data.bus.RxBus;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.ixderex.safesite.activity.CompanyDetailsActivity;
import cn.ixderex.safesite.activity.CompanyLstActivity;
import cn.ixderex.safesite.activity.CreditLstActivity;
import cn.ixderex.safesite.activity.CreditRecordActivity;
import cn.ixderex.safesite.activity.MemberDetailsActivity;
import cn.ixderex.safesite.activity.MemberLstActivity;
import cn.ixderex.safesite.activity.MonitorInspectActivity;
import cn.ixderex.safesite.activity.ProjectDetailsActivity;
import cn.ixderex.safesite.activity.ProjectLstActivity;
import cn.ixderex.safesite.data.bus.ProjectSelectionBus;
import cn.ixderex.safesite.data.entity.ProjectModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DirectoryTest extends ListTestBase {

    /** Each row's visible texts; a photo row shows only its title, beside the picture. */
    private static void assertRows(Activity details, String... rows) {
        waitRows(details, rows.length);
        for (int i = 0; i < rows.length; i++) {
            // Each expected string is split on =, so "label=value" must match a row with exactly
            // those two texts, and a string without = matches a one-text row such as the picture
            // title.
            assertEquals(Arrays.asList(rows[i].split("=")), texts(row(details, i)));
        }
    }

    /** Phone rows show their number in the theme colour. */
    private static void assertPhoneRow(Activity details, int position) {
        TextView value = row(details, position).findViewById(R.id.txvValue);
        assertEquals(ContextCompat.getColor(details, R.color.colorTheme), value.getCurrentTextColor());
    }

    @Test
    public void projectManagementOpensTheProjectDetails() {
        ProjectLstActivity list = start(ProjectLstActivity.class, openTile("chaxun", "项目管理"));
        // The first page holds 16 projects; searching for the keyword narrows the list to one.
        waitRows(list, 16);
        assertEquals(Arrays.asList("滨江花园二期", "滨江置业有限公司", "在建", "房屋建筑"), texts(row(list, 0)));
        search(list, "地铁");
        waitRows(list, 1);

        Intent open = tap(list, 0);
        assertEquals(ProjectDetailsActivity.class.getName(), open.getComponent().getClassName());
        ProjectDetailsActivity details = start(ProjectDetailsActivity.class, open);
        // Position 0 is the picture row and position 9 the contact phone row checked below.
        assertRows(details, "项目图片", "项目名称=地铁5号线12标", "所属区域=玄武区", "建设单位=市地铁集团",
                "项目类型=市政工程", "项目状态=在建", "项目地址=玄武区北京东路", "开工日期=2022-09-15",
                "项目负责人=卫东", "联系电话=025-83000002", "监控点=2个");
        assertNotNull(row(details, 0).findViewById(R.id.imvAvatar));
        assertPhoneRow(details, 9);
    }

    @Test
    public void projectPickerPostsTheChosenProject() {
        login("admin", "123456");
        List<ProjectModel> chosen = new ArrayList<>();
        // chosen collects each project the picker posts on RxBus, in order, so the asserts below
        // read indexes 0, 1 and 2.
        RxBus.getInstance().toObserverable(ProjectSelectionBus.class).subscribe(bus -> chosen.add(bus.getTarget()));

        // The event list asks for the picker with an "all projects" row on top of the first page only.
        Intent withAll = new Intent().putExtra("type", 999).putExtra("include_all", true);
        ProjectLstActivity picker = start(ProjectLstActivity.class, withAll);
        // The first page is 16 projects plus the extra row, 17; loading the next page adds two,
        // 19, so index 1 is the first project, p1.
        waitRows(picker, 17);
        assertEquals(Arrays.asList("全部项目"), texts(row(picker, 0)));
        scrollToEnd(picker);
        waitRows(picker, 19);
        tap(picker, 1);
        assertEquals("p1", chosen.get(0).getProjectId());
        // A pick also finishes the picker.
        assertTrue(picker.isFinishing());

        picker = start(ProjectLstActivity.class, withAll);
        waitRows(picker, 17);
        tap(picker, 0);
        // The all-projects row posts a project whose id is null.
        assertNull(chosen.get(1).getProjectId());

        // The spot inspection form asks without it.
        picker = start(ProjectLstActivity.class, new Intent().putExtra("type", 999));
        waitRows(picker, 16);
        // Without include_all there is no extra row, so index 15 is the sixteenth project, p16.
        tap(picker, 15);
        assertEquals("p16", chosen.get(2).getProjectId());
    }

    @Test
    public void monitorTileListsCameraProjectsForInspection() {
        Intent intent = openTile("anjian", "监控巡检");
        // The monitor tile starts the list with type 1; tapping the second row opens
        // MonitorInspectActivity with its ProjectModel, p2, in the project extra.
        assertEquals(1, intent.getIntExtra("type", 0));
        ProjectLstActivity list = start(ProjectLstActivity.class, intent);
        waitRows(list, 6);
        assertEquals("秦淮河桥梁加固", text(row(list, 5), R.id.txvTitle));
        Intent open = tap(list, 1);
        assertEquals(MonitorInspectActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("p2", open.<ProjectModel>getParcelableExtra("project").getProjectId());
    }

    @Test
    public void companyListSearchesAndOpensTheCompanyDetails() {
        CompanyLstActivity list = start(CompanyLstActivity.class, openTile("chaxun", "企业信息"));
        waitRows(list, 6);
        assertEquals(Arrays.asList("城建集团第一工程公司", "施工单位"), texts(row(list, 0)));
        // Position 6, after the six companies, is the footer saying there is no more data.
        assertEquals(Arrays.asList("没有更多数据了"), texts(row(list, 6)));
        search(list, "监理");
        waitRows(list, 1);

        CompanyDetailsActivity details = start(CompanyDetailsActivity.class, tap(list, 0));
        assertRows(details, "单位名称=华建监理公司", "单位类型=监理单位", "地址=玄武区珠江路8号", "法人代表=赵华",
                "联系电话=025-84000003", "信用分=98", "信用等级=A级");
        assertPhoneRow(details, 4);
        // Cancelling the search reloads the full first page of six.
        clearSearch(list);
        waitRows(list, 6);
    }

    @Test
    public void creditListOpensTheCompanyCreditRecords() {
        CreditLstActivity list = start(CreditLstActivity.class, openTile("chaxun", "信用查询"));
        waitRows(list, 6);
        // A credit row shows the grade and the score together in one text.
        assertEquals(Arrays.asList("城建集团第一工程公司", "B级  85分"), texts(row(list, 0)));
        Intent open = tap(list, 0);
        assertEquals(CreditRecordActivity.class.getName(), open.getComponent().getClassName());

        CreditRecordActivity records = start(CreditRecordActivity.class, open);
        waitRows(records, 16);
        assertEquals("安全帽佩戴不规范", text(row(records, 0), R.id.txvTitle));
        assertEquals("-2", text(row(records, 0), R.id.txvScore));
        scrollToEnd(records);
        // Records page like the other lists, 16 and then 18 after the footer loads more; a search
        // leaves one row, whose first three texts are compared.
        waitRows(records, 18);
        search(records, "表彰");
        waitRows(records, 1);
        assertEquals(Arrays.asList("文明施工表彰", "+5", "获评市级文明工地"), texts(row(records, 0)).subList(0, 3));
    }

    @Test
    public void memberListSearchesPagesAndOpensTheMemberDetails() {
        Intent intent = openTile("chaxun", "用户管理");
        MemberLstActivity list = start(MemberLstActivity.class, intent);
        waitRows(list, 16);
        scrollToEnd(list);
        waitRows(list, 18);
        search(list, "孙丽");
        waitRows(list, 1);
        // A member row shows name, gender, phone and ID number in that order.
        assertEquals(Arrays.asList("孙丽", "女", "13800000006", "320102198811112026"), texts(row(list, 0)));

        MemberDetailsActivity details = start(MemberDetailsActivity.class, tap(list, 0));
        assertRows(details, "头像", "名称=孙丽", "性别=女", "身份证=320102198811112026", "电话=13800000006",
                "部门=市安监站", "角色=资料员");
        assertNotNull(row(details, 0).findViewById(R.id.imvAvatar));
        // Here position 4 is the phone row, after the avatar, name, gender and ID rows.
        assertPhoneRow(details, 4);
    }
}
