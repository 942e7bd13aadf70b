/*
 * Shows a three-column grid of tool tiles, one for each module key that the current user holds and
 * this fragment knows, and opens the matching screen when a tile is tapped. onCreateView registers
 * a fixed set of module holders in toolsMap under lower-cased keys. onViewCreated then sets up the
 * grid and fills the adapter with the keys that tileKeys() filters from the user's modules. Each
 * user-model update arriving on the RxBus rebuilds that key list, so the tiles follow the user's
 * current modules. The adapter looks each key up in toolsMap to draw its icon and title, and a tap
 * calls that holder's openPage(), which picks the activity and extras from the holder's own key.
 */
package cn.ixderex.safesite.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.SafeSiteApplication;
import cn.ixderex.safesite.activity.CompanyLstActivity;
import cn.ixderex.safesite.activity.CreditLstActivity;
import cn.ixderex.safesite.activity.EventLstActivity;
import cn.ixderex.safesite.activity.FileLstActivity;
import cn.ixderex.safesite.activity.MemberLstActivity;
import cn.ixderex.safesite.activity.NoticeLstActivity;
import cn.ixderex.safesite.activity.ProjectLstActivity;
import cn.ixderex.safesite.activity.SpotInspectActivity;
import cn.ixderex.safesite.activity.StatisticsActivity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obrovio.common.BaseApplication;
import com.obrovio.common.GlobalData;
import com.obrovio.common.adapter.BaseAdapter;
import com.obrovio.common.data.bus.RxBus;
import com.obrovio.common.data.bus.model.UserModelUpdateBus;
import com.obrovio.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ToolFragment extends BaseFragment {
    private DBAdapter dbAdapter;
    /**
     * Maps a lower-cased module key to its tile. It is filled once in onCreateView and read by
     * tileKeys() and convert().
     */
    private HashMap<String, ModuleHolder> toolsMap = new HashMap<>();
    private HashMap<String, Integer> redPointsMap = new HashMap<>();

    @BindView(R.id.rclvData)
    RecyclerView rclvData;

    /**
     * Set from ButterKnife.bind in onCreateView and used in onDestroyView to clear rclvData.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tool, container, false);
        unbinder = ButterKnife.bind(this, view);

        // A fixed catalogue of every tile this fragment can show. Its order does not set the grid
        // order, which follows the user's module list in tileKeys().
        List<ModuleHolder> holders = new ArrayList<>();
        holders.add(new ModuleHolder("SafeSiteAnnouncementQuery", R.drawable.tool_notice, "公告")); //公告
        holders.add(new ModuleHolder("SafeSiteUnitCredit", R.drawable.tool_credit, "信用查询"));    //单位信用
        holders.add(new ModuleHolder("SafeSiteFileDownload", R.drawable.tool_work_standard, "施工标准"));    //文件下载/施工标准
        holders.add(new ModuleHolder("SafeSitePendingEvent", R.drawable.tool_event_todo, "事件待办"));    //待办事件
        holders.add(new ModuleHolder("SafeSiteManagingEvents", R.drawable.tool_event_track, "事件跟踪"));    //在办事件
        holders.add(new ModuleHolder("SafeSiteHistoricalEvent", R.drawable.tool_event_history, "历史事件"));  //已办事件
        holders.add(new ModuleHolder("SafeSiteFieldMonitoring", R.drawable.tool_inspection, "现场巡检"));  //现场巡检
        holders.add(new ModuleHolder("SafeSiteNowMonitoring", R.drawable.tool_monitor, "监控巡检"));   //监控巡检
        holders.add(new ModuleHolder("SafeSiteAnalysisReport", R.drawable.tool_data_statistics, "数据分析"));    //数据统计
        holders.add(new ModuleHolder("SafeSiteProjectInfo", R.drawable.tool_project_manage, "项目管理"));   //项目管理
        holders.add(new ModuleHolder("SafeSiteUserInfo", R.drawable.tool_user_manage, "用户管理"));   //用户管理
        holders.add(new ModuleHolder("SafeSiteEntInfo", R.drawable.tool_company_info, "企业信息"));   //单位信息

        // toolsMap is filled here, before onViewCreated hands keys to the adapter, so convert()
        // can look up each one. Keys are stored in lower case, as openPage compares them ignoring
        // case. A repeated key would replace the earlier holder.
        for (ModuleHolder holder : holders) {
            toolsMap.put(holder.getKey().toLowerCase(), holder);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Three tiles per row, so the twelve tiles here fill four rows when the user holds every
        // module.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rclvData.setLayoutManager(gridLayoutManager);
        // A HORIZONTAL divider is drawn beside each item, so it takes the vertical line drawable.
        // The VERTICAL one below is drawn under each item and takes the horizontal line, and the
        // two together draw grid lines between tiles.
        DividerItemDecoration vDivider = new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL);
        vDivider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.vertical_line));
        DividerItemDecoration hDivider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        hDivider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.horizontal_line));
        rclvData.addItemDecoration(vDivider);
        rclvData.addItemDecoration(hDivider);

        dbAdapter = new DBAdapter();
        // bindToRecyclerView attaches the adapter to rclvData. setNewData then replaces the whole
        // list with the filtered keys.
        dbAdapter.bindToRecyclerView(rclvData);
        dbAdapter.setNewData(tileKeys());

        // When the user model changes, the tile list is rebuilt from the new module list: tiles
        // for removed modules disappear and tiles for added known modules appear.
        RxBus.getInstance().toObserverable(UserModelUpdateBus.class)
                .compose(bindToLifecycle())
                .subscribe(bus ->{
                    dbAdapter.setNewData(tileKeys());
                });
    }

    /**
     * The user's module keys that have a tile in toolsMap, in their order. Any other key has none.
     */
    private List<String> tileKeys() {
        List<String> keys = new ArrayList<>();
        // getCurrentUser() is dereferenced directly, so a current user must already be set when
        // the view is created or updated.
        List<String> modules = GlobalData.getInstance().getCurrentUser().getModules();
        // A null module list gives an empty grid instead of an error.
        if (modules != null) {
            for (String key : modules) {
                if (toolsMap.containsKey(key.toLowerCase())) {
                    // The key is added as the user's list spells it, not lower-cased; convert()
                    // lower-cases it again for the lookup. Example: modules ["SAFESITEUNITCREDIT",
                    // "Other"] give ["SAFESITEUNITCREDIT"], since only the first matches
                    // "safesiteunitcredit" in toolsMap.
                    keys.add(key);
                }
            }
        }
        return keys;
    }



    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super and relies on onCreateView having set unbinder; it nulls the bound
        // RecyclerView field.
        unbinder.unbind();
    }

    /**
     * Adapter whose items are module key strings, each drawn with the item_tool layout.
     */
    private class DBAdapter extends BaseAdapter<String, BaseViewHolder> {
        public DBAdapter() {
            super(R.layout.item_tool);
        }

        @Override
        protected void convert(BaseViewHolder helper, String key) {
            // Only keys registered in onCreateView reach here (see tileKeys), in any case.
            ModuleHolder moduleHolder = toolsMap.get(key.toLowerCase());
            helper.setImageResource(R.id.imvIcon, moduleHolder.getIcon());
            helper.setText(R.id.txvTitle, moduleHolder.getTitle());
            // The listener is set again on every bind, so a recycled view opens the page for the
            // key it now shows, not the one it showed before.
            helper.itemView.setOnClickListener(v -> {
                moduleHolder.openPage();
            });
        }
    }

    /**
     * Pairs a module key with its tile icon and title. The key both indexes toolsMap, lower-cased,
     * and selects the page in openPage().
     */
    private final class ModuleHolder{
        private int icon;
        private String title;
        private String key;

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public ModuleHolder(String key, int icon, String title) {
            this.icon = icon;
            this.title = title;
            this.key = key;
        }

        /**
         * Compares the stored key, ignoring case, against each known key and starts the matching
         * activity from this fragment. Each key registered in onCreateView has a branch here, and
         * a key that matches none starts nothing.
         */
        public void openPage() {
            if (key.equalsIgnoreCase("SafeSiteAnnouncementQuery")){       //公告
                Intent intent = new Intent(getActivity(), NoticeLstActivity.class);
                startActivity(intent);
            } else if (key.equalsIgnoreCase("SafeSiteUnitCredit")){       //企业信用
                Intent intent = new Intent(getActivity(), CreditLstActivity.class);
                startActivity(intent);
            } else if (key.equalsIgnoreCase("SafeSiteNowMonitoring")){    //监控巡检
                ((SafeSiteApplication)BaseApplication.getInstance()).loginHitAccount();
                // Uses the same activity as project management, told apart only by TYPE_MONITOR. This
                // runs after loginHitAccount() above.
                Intent intent = new Intent(getActivity(), ProjectLstActivity.class);
                intent.putExtra(ProjectLstActivity.EXTRA_TYPE, ProjectLstActivity.TYPE_MONITOR);
                startActivity(intent);
            } else if (key.equalsIgnoreCase("SafeSiteFieldMonitoring")){  //现场巡检
                Intent intent = new Intent(getActivity(), SpotInspectActivity.class);
                startActivity(intent);
            } else if (key.equalsIgnoreCase("SafeSiteFileDownload")){     //文件下载
                Intent intent = new Intent(getActivity(), FileLstActivity.class);
                startActivity(intent);
            } else if (key.equalsIgnoreCase("SafeSiteEntInfo")){          //企业信息
                Intent intent = new Intent(getActivity(), CompanyLstActivity.class);
                startActivity(intent);
            } else if (key.equalsIgnoreCase("SafeSiteProjectInfo")){      //项目管理
                Intent intent = new Intent(getActivity(), ProjectLstActivity.class);
                // Same activity as the monitoring tile, but with TYPE_PROJECT_DETAILS and without
                // the loginHitAccount() call.
                intent.putExtra(ProjectLstActivity.EXTRA_TYPE, ProjectLstActivity.TYPE_PROJECT_DETAILS);
                startActivity(intent);
            } else if (key.equalsIgnoreCase("SafeSiteUserInfo")){         //用户管理
                Intent intent = new Intent(getActivity(), MemberLstActivity.class);
                intent.putExtra(MemberLstActivity.EXTRA_TYPE, MemberLstActivity.TYPE_MANAGE);
                startActivity(intent);
            } else if (key.equalsIgnoreCase("SafeSitePendingEvent")){     //安全事件待办
                Intent intent = new Intent(getActivity(), EventLstActivity.class);
                // The three event tiles share one list activity and are told apart only by
                // EXTRA_TYPE: 1 for the pending key, 2 for the managing key, 3 for the historical
                // key.
                intent.putExtra(EventLstActivity.EXTRA_TYPE, 1);
                startActivity(intent);
            } else if (key.equalsIgnoreCase("SafeSiteManagingEvents")){   //安全事件在办
                Intent intent = new Intent(getActivity(), EventLstActivity.class);
                intent.putExtra(EventLstActivity.EXTRA_TYPE, 2);
                startActivity(intent);
            } else if (key.equalsIgnoreCase("SafeSiteHistoricalEvent")){  //安全事件已办
                Intent intent = new Intent(getActivity(), EventLstActivity.class);
                intent.putExtra(EventLstActivity.EXTRA_TYPE, 3);
                startActivity(intent);
            } else if (key.equalsIgnoreCase("SafeSiteAnalysisReport")){  //数据分析
                Intent intent = new Intent(getActivity(), StatisticsActivity.class);
                startActivity(intent);
            }
        }
    }
}
