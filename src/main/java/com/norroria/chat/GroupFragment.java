/*
 * Shows the chat groups stored in the local database as a list and refreshes it on resume, after a
 * server fetch, and whenever a "db_changed" broadcast arrives. Every reload goes through
 * initGroupsFRomLocalDb, which reads the database, builds a new GroupAdapter and reassigns
 * groupDataList, so click positions match the rows on screen. The server result replaces the
 * stored groups wholesale by a delete then an insert before being read back. A long press stores
 * the group in dialog_user, and longPressDialogListener then changes and saves that group. The
 * receiver is registered in onResume and unregistered in onPause, so it only reloads while the
 * fragment is resumed.
 */
package com.norroria.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.norroria.R;
import com.norroria.app.ChatRoomAcitivity;
import com.norroria.utils.AlertUtil;

import java.util.ArrayList;

public class GroupFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ListView listView;
    private GroupAdapter adapter;
    private ProgressBar progressBar;
    /**
     * Kept so onDestroy can cancel a request that is still running.
     */
    private ServiceClient groups_client;
    private AlertDialog alert;
    /**
     * Dialog id that dialog_listener matches to recognise the unblock confirmation.
     */
    private static final int DIALOG_BLOCKED = 101;
    /**
     * Group chosen by the last long press. It is the same object held in groupDataList, so toggles
     * made on it show in the in-memory list as well.
     */
    private UserDetail dialog_user;
    /**
     * Index into groupDataList of the group that dialog_listener unblocks.
     */
    private int blocked_pos;
    /**
     * Rows currently bound to the list view; positions passed to the click callbacks index into
     * it.
     */
    ArrayList<UserDetail> groupDataList;

    public GroupFragment() {

    }

    public static Fragment newInstance() {
        return new GroupFragment();
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_discussion_group;
    }

    @Override
    public void customOnCreateView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(view);
    }

    @Override
    String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.GROUP_LIST;
    }

    @Override
    public void onResume() {
        super.onResume();
        registerChatChangeReciever();
        // The receiver is registered before loading, so a change broadcast during the fetch also
        // reloads. The cached groups are shown before the network request is started.
        groupDataList = initGroupsFRomLocalDb();
        getGroupsFRomServer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        unregisterChatChangeReciever();
    }

    private void initView(View view) {

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        listView = (ListView) view.findViewById(R.id.discussiongrouplistview);
    }

    private void getGroupsFRomServer() {
        // The result arrives in groups_service_callback.
        groups_client = BTService.getGroupsService(getActivity(), progressBar, groups_service_callback);
    }

    /**
     * Replaces the stored groups with two fixed sample groups and reloads the list, in the same
     * delete, insert and reload order as the server callback.
     */
    private void getDummyGroupList() {
        ArrayList<UserDetail> groupList = new ArrayList<UserDetail>();
        String iconurl = "https://cdn0.iconfinder.com/data/icons/social-network-9/50/4-32.png";
        UserDetail group1 = new UserDetail(101, "demogroup", iconurl, "1", "desc", "alice", "12-02-2018", 101, 1);
        UserDetail group2 = new UserDetail(102, "demogroup1", iconurl, "1", "desc", "bob", "14-02-2018", 102, 2);
        groupList.add(group1);
        groupList.add(group2);
        BTChatHelper.getInstance(getActivity()).deleteGRoups();
        BTChatHelper.getInstance(getActivity()).insertGroups(groupList);
        groupDataList = initGroupsFRomLocalDb();

    }

    ServiceClient.ServiceCallBack groups_service_callback = new ServiceClient.ServiceCallBack() {


        @Override
        public void performThisWhenServiceEnds(String success, Object object) {

            // Success arrives as text. parseBoolean is true only for "true" in any letter case, so
            // null or any other value leaves the stored groups unchanged.
            if (Boolean.parseBoolean(success)) {
                // Deleting first makes the server list replace the local groups instead of merging
                // with them.
                BTChatHelper.getInstance(getActivity()).deleteGRoups();
                BTChatHelper.getInstance(getActivity()).insertGroups((ArrayList<UserDetail>) object);
                groupDataList = initGroupsFRomLocalDb();
            }
        }
    };

    /**
     * Reads the groups, binds them through setData and returns the same list. setData has already
     * stored it in groupDataList before the caller assigns it again.
     */
    private ArrayList<UserDetail> initGroupsFRomLocalDb() {
        ArrayList<UserDetail> groupList = BTChatHelper.getInstance(getActivity()).getGRoupList(getActivity());
        setData(groupList);
        return groupList;
    }

    private void setData(ArrayList<UserDetail> groupList) {
        this.groupDataList = groupList;
        // A new adapter is built on every reload rather than updating the old one.
        adapter = new GroupAdapter(getActivity(), groupDataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Bundle fda_bundle = null;
        fda_bundle = new Bundle();
        // The position indexes the same list the adapter was built from, so row n opens group n.
        fda_bundle.putParcelable("Group", groupDataList.get(position));
        fda_bundle.putInt("message_flag", 1);
        fda_bundle.putParcelable("forwarMessageModel", null);
        gotoActivity(ChatRoomAcitivity.class, fda_bundle);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (groups_client != null) {
            // Stops a fetch started by getGroupsFRomServer.
            groups_client.cancelService();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long l) {
        dialog_user = groupDataList.get(pos);
        handleLongPress(dialog_user);
        // Returning true consumes the long press, so a normal item click does not also fire.
        return true;
    }

    private final BroadcastReceiver DbChangeReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            groupDataList = initGroupsFRomLocalDb();
            // For an ordered broadcast this keeps it from reaching lower-priority receivers.
            this.abortBroadcast();

        }
    };

    private void registerChatChangeReciever() {
        getActivity().registerReceiver(DbChangeReciever, new IntentFilter("db_changed"));
    }

    private void unregisterChatChangeReciever() {
        // unregisterReceiver throws when the receiver is not registered. Any exception is printed
        // and ignored.
        try {
            getActivity().unregisterReceiver(DbChangeReciever);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a dialog holding a plain list of option labels from AppConstant.getGroupLongPress. It
     * keeps the dialog in alert so the option listener can close it.
     */
    private void handleLongPress(UserDetail user) {
        final String[] item = AppConstant.getGroupLongPress(getActivity(), user);
        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(getActivity());
        View convertView = getActivity().getLayoutInflater().inflate(R.layout.chat_group_dialog_listview, null);
        dialogbuilder.setView(convertView);
        ListView listview = (ListView) convertView.findViewById(R.id.chatgroupdialoglistview);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, item);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(longPressDialogListener);
        alert = dialogbuilder.create();
        alert.show();
    }

    AdapterView.OnItemClickListener longPressDialogListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
            // Positions must follow the order of the labels from AppConstant.getGroupLongPress.
            // Cases 1 to 3 each flip one flag on dialog_user and save it with updateGroupStatus.
            // Case 3 flips vibration off. Position 4 or higher only closes the dialog.
            switch (pos) {
                case 0:
                    // group detail
                    Bundle fda_bundle = new Bundle();
                    fda_bundle.putParcelable("Group", dialog_user);
                    gotoActivity(GroupDetailAcitivity.class, fda_bundle);
                    break;
                case 1:
                    // mute group
                    dialog_user.setIsmute(!dialog_user.ismute());
                    BTChatHelper.getInstance(getActivity()).updateGroupStatus(dialog_user);
                    boolean isMute = dialog_user.ismute();

                    break;
                case 2:
                    // block group
                    dialog_user.setIsblocked(!dialog_user.isblocked());
                    BTChatHelper.getInstance(getActivity()).updateGroupStatus(dialog_user);
                    boolean isBlocked = dialog_user.isblocked();
                    break;
                case 3:
                    dialog_user.setViboff(!dialog_user.isviboff());
                    BTChatHelper.getInstance(getActivity()).updateGroupStatus(dialog_user);
                    boolean isViboff = dialog_user.isviboff();

                    break;
            }

            // The dialog closes after any choice, including the one that opens the detail screen.
            if (alert != null && alert.isShowing()) {
                alert.cancel();
            }

        }
    };
    /**
     * Acts only on the positive button of the DIALOG_BLOCKED dialog. It clears the block flag on
     * the group at blocked_pos, saves that group and shows a toast.
     */
    AlertUtil.ConnectionDialogClickListener dialog_listener = new AlertUtil.ConnectionDialogClickListener() {
        @Override
        public void dialogClicklistener(int dialogNumber, int btnNumber) {
            if (dialogNumber == DIALOG_BLOCKED && btnNumber == DialogInterface.BUTTON_POSITIVE) {

                groupDataList.get(blocked_pos).setIsblocked(false);
                BTChatHelper.getInstance(getActivity()).updateGroupStatus(groupDataList.get(blocked_pos));
                showLongToast(R.string.group_unblocked);

            }
        }
    };
}
