/*
 * Lets the user pick the people who will handle or be copied on an event, from a person list
 * passed in the intent. The mode comes from EXTRA_SELECTION_TYPE. In handle mode, tapping a row
 * posts that one person on RxBus as an EventProcessPersonSelectedBus and closes the screen. In
 * copy mode, rows toggle their membership in the selected set, which starts from the
 * EXTRA_SELECTED list, and the OK menu action posts the whole set and closes the screen. The
 * adapter reads selectionType and selected directly from the activity.
 */
package cn.ixderex.safesite.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixderex.safesite.R;
import cn.ixderex.safesite.data.bus.EventProcessPersonSelectedBus;
import cn.ixderex.safesite.data.entity.EventProcessPersonModel;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obrovio.common.activity.BaseActivity;
import com.obrovio.common.adapter.BaseAdapter;
import com.obrovio.common.data.bus.RxBus;
import com.obrovio.common.widget.CommonHorizontalLineDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public class EventProcessPersonSelectionActivity extends BaseActivity {

    /**
     * Handle mode allows one pick and closes on the tap; copy mode (TYPE_COPY) allows several
     * picks, confirmed through the menu.
     */
    public static final int TYPE_HANDLE = 0;
    public static final int TYPE_COPY = 1;

    public static final String EXTRA_SELECTED = "selected";
    /**
     * Bundle数据，EventProcessPersonModel的ArrayList
     */
    public static final String EXTRA_DB = "persons";

    /**
     * Int数据，移交或是抄送。
     *
     * @see #TYPE_HANDLE
     * @see #TYPE_COPY
     */
    public static final String EXTRA_SELECTION_TYPE = "selection_type";


    @BindView(R.id.rclvData)
    RecyclerView rclvData;

    private DBAdapter adapter;

    private List<EventProcessPersonModel> dbData;
    /**
     * A LinkedHashSet keeps the order in which people were added and holds no duplicates, as
     * judged by the model's equals and hashCode.
     */
    private LinkedHashSet<EventProcessPersonModel> selected;

    private int selectionType = TYPE_HANDLE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_process_person_selection);
        ButterKnife.bind(this);

        selectionType = getIntent().getIntExtra(EXTRA_SELECTION_TYPE, TYPE_HANDLE);
        if (selectionType == TYPE_HANDLE) {
            initToolBar("选择移交");
        } else {
            initToolBar("选择抄送");
        }

        dbData = getIntent().getParcelableArrayListExtra(EXTRA_DB);

        // A missing EXTRA_SELECTED extra gives an empty selection instead of a null set.
        ArrayList<EventProcessPersonModel> persons = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED);
        if (null == persons) {
            selected = new LinkedHashSet<>();
        } else {
            selected = new LinkedHashSet<>(persons);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rclvData.addItemDecoration(new CommonHorizontalLineDecoration(this));
        rclvData.setLayoutManager(layoutManager);

        adapter = new DBAdapter();
        adapter.bindToRecyclerView(rclvData);
        adapter.setNewData(dbData);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The OK menu is inflated only in copy mode; handle mode finishes on a row tap and has no
        // confirm action.
        if (selectionType == TYPE_COPY) {
            getMenuInflater().inflate(R.menu.event_process_person, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionOK) {
            // The set is copied into a new ArrayList, so the posted list has the selection order.
            EventProcessPersonSelectedBus bus =
                    new EventProcessPersonSelectedBus(selectionType,
                            new ArrayList<>(selected));
            RxBus.getInstance().post(bus);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class DBAdapter extends BaseAdapter<EventProcessPersonModel, BaseViewHolder> {

        public DBAdapter() {
            super(R.layout.item_process_person);
        }

        @Override
        protected void convert(BaseViewHolder helper, EventProcessPersonModel item) {
            helper.setText(R.id.txvName, item.getName())
                    .setText(R.id.txvDepartment, item.getDpName());
            // In handle mode the checkbox is hidden; in copy mode it shows whether the person is
            // in the selected set.
            if (selectionType == TYPE_HANDLE) {
                helper.setGone(R.id.chbxSelection, false);
            } else {
                helper.setGone(R.id.chbxSelection, true);
                helper.setChecked(R.id.chbxSelection, selected.contains(item));
            }

            // In handle mode, the tapped person is posted as a one-item list and the activity
            // finishes. In copy mode, the tap adds the person to the selected set, or removes the
            // person if already there.
            helper.itemView.setOnClickListener(view -> {
                if (selectionType == TYPE_HANDLE) {
                    EventProcessPersonSelectedBus bus =
                            new EventProcessPersonSelectedBus(selectionType,
                                    new ArrayList<>(Arrays.asList(item)));
                    RxBus.getInstance().post(bus);
                    finish();
                } else {
                    if (!selected.contains(item)) {
                        selected.add(item);
                    } else {
                        selected.remove(item);
                    }
                }
                // Updates the checkbox to match the set after a toggle, without rebinding the row.
                helper.setChecked(R.id.chbxSelection, selected.contains(item));
            });
        }
    }
}
