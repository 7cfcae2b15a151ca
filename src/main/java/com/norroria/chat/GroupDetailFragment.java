/*
 * Displays one group's image, name, admin, creation date, member count and description. It also
 * lets the user mute the group and pick a notification light colour. The group arrives in the
 * fragment arguments from newInstance and is read back in onCreate, before customOnCreateView
 * binds and fills the views. Toggling mute changes that same group object and persists it through
 * BTChatHelper. The light colour is picked in a single-choice dialog and saved through Utils.
 */
package com.norroria.chat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.R;

import java.util.ArrayList;

public class GroupDetailFragment extends BaseFragment implements View.OnClickListener {

    private ImageView image;
    private ProgressBar progressBar;
    private TextView name;
    private TextView adminName;
    private TextView createdDate;
    private TextView userCount;
    private TextView description;
    private TextView notiLight;
    private TextView notiLightTv;
    private UserDetail groupDetail;
    private Switch mute;
    private ListView listView;
    private AlertDialog alert;
    private ChatRoomAdapter adapter;

    ArrayList<ChatRoomData> groupDataList;

    ImageLoader imgloader;
    /**
     * Keeping the group in arguments rather than a field lets the framework restore it when it
     * recreates the fragment.
     */
    public static Fragment newInstance(UserDetail group){
        GroupDetailFragment fragment = new GroupDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Group" , group);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must come from newInstance; a fragment built another way has none and fails
        // here.
        groupDetail = getArguments().getParcelable("Group");
    }

    @Override
    public void customOnCreateView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first, since setData uses imgloader and the views it assigns.
        initView(rootView);
        setData();
    }

    @Override
    public int inflateView() {
        return R.layout.chat_group_detail;
    }

    @Override
    String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.GROUP_DETAIL;
    }

    private void initView(View rootView) {
        imgloader = ImageLoader.getInstance();
        image = (ImageView) rootView.findViewById(R.id.chatgroup_detail_img);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        name = (TextView) rootView.findViewById(R.id.chatgroupdetail_name);
        adminName = (TextView) rootView.findViewById(R.id.chatgroupdetail_admin);
        createdDate= (TextView) rootView.findViewById(R.id.chatgroupdetail_createddate);
        userCount = (TextView) rootView.findViewById(R.id.chatgroupdetail_noofuser);
        description = (TextView) rootView.findViewById(R.id.chatgroupdetail_description);
        rootView.findViewById(R.id.chatgroup_noti_light).setOnClickListener(this);

        mute = (Switch)rootView.findViewById(R.id.chatgroup_mute_switch);

        // The switch is set to the stored state before the listener is attached, so this initial
        // setChecked writes nothing to the database.
        if(groupDetail.ismute()){
            mute.setChecked(true);
        }else{
            mute.setChecked(false);
        }
        mute.setOnCheckedChangeListener(onCheckChange);

    }

    private void setData() {
        // Universal Image Loader loads the image URL asynchronously into the ImageView.
        imgloader.displayImage(groupDetail.getImage(), image);
        name.setText(groupDetail.getName());
        // Each string resource is a format string that takes the value as its argument.
        adminName.setText(getString( R.string.admin_prefix ,groupDetail.getAuthor()));
        createdDate.setText(getString(R.string.createddate_prefix ,groupDetail.getCreated_time()));
        userCount.setText(getString(R.string.usercount_prefix ,groupDetail.getNum_users()));
        description.setText(groupDetail.getDesc());
    }

    CompoundButton.OnCheckedChangeListener onCheckChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Both branches change the fragment's group object in place and then persist the whole
            // object.
            if(isChecked){
                groupDetail.setIsmute(true);
                BTChatHelper.getInstance(getActivity()).updateGroupStatus(groupDetail);

            }else{
                groupDetail.setIsmute(false);
                BTChatHelper.getInstance(getActivity()).updateGroupStatus(groupDetail);

            }
        }
    };
    AdapterView.OnItemClickListener notiLightDialogListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };

    @Override
    public void onClick(View v) {
        // Only the notification-light row is registered with this listener in initView.
        switch (v.getId()){
            case R.id.chatgroup_noti_light:
                setNotiLightData();
                break;
        }
    }

    private void setNotiLightData(){

        // The saved value is an index into not_light_colors and preselects that row.
        Integer notificationColor=Utils.getUserNotificationColor(getActivity());
        String[] colors=getResources().getStringArray(R.array.not_light_colors);
        ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(getActivity(), R.layout.dialog_checked_layout,colors );
        new AlertDialog.Builder(getActivity()).setSingleChoiceItems(arrayAdapter,notificationColor, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen index is saved through Utils with no group argument, then the dialog
                // closes.
                Utils.saveUserNotificationColor(getActivity(),which);
                dialog.cancel();

            }
        }).create().show();
    }

}
