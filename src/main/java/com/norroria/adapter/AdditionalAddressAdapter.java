/*
 * Lists address book entries, each row showing a formatted address with edit and delete actions.
 * Edit hands the entry to the owning AddressBookFragment. Delete starts a delete request through
 * TmService, and when the shared callback reports success it removes that index from the backing
 * list and refreshes the rows. The field holds the caller's list reference, so removals change the
 * caller's list too.
 */
package com.norroria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norroria.Data.AddressBookData;
import com.norroria.R;
import com.norroria.app.AddressBookFragment;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

import java.util.List;

public class AdditionalAddressAdapter extends BaseAdapter implements View.OnClickListener {
	private List<AddressBookData> addressBookDataArrayList;
	private Context context;
	/**
	 * Holds the most recent delete request, so a new delete cancels one still pending before
	 * starting its own.
	 */
	private ServiceClient delete_client;
	private final AddressBookFragment fragment;
	private ProgressBar progress;
	LayoutInflater inflater;

	public AdditionalAddressAdapter(Context context, AddressBookFragment fragment,
			List<AddressBookData> addressBookDataArrayList, ProgressBar progress) {
		this.context = context;
		this.addressBookDataArrayList = addressBookDataArrayList;
		this.progress = progress;
		this.fragment = fragment;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return addressBookDataArrayList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself, not the AddressBookData at that position.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AddressBookData data = addressBookDataArrayList.get(position);
		Holder holder;
		View view = convertView;

		if (view == null) {
			holder = new Holder();
			view = inflater.inflate(R.layout.additional_address_list_item, null);
			holder.address = (TextView) view.findViewById(R.id.additional_address);
			holder.edit = (TextView) view.findViewById(R.id.edit_address);
			holder.delete = (TextView) view.findViewById(R.id.delete_address);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		holder.address.setText(data.getFormatedAddress());
		// Edit tags carry the data object and delete tags carry the row position, and onClick
		// reads both back. Both are set again on every bind because rows are recycled.
		holder.edit.setTag(data);
		holder.delete.setTag(position);
		holder.edit.setOnClickListener(this);
		holder.delete.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.delete_address:
			if (delete_client != null) {
				delete_client.cancelService();
			}

			int posi = (Integer) view.getTag();
			delete_client = TmService.deleteAddressService(context, progress, delete_callback,
					addressBookDataArrayList.get(posi).getAddressId(), posi);
			break;

		case R.id.edit_address:
			fragment.editAddress((AddressBookData) view.getTag());
			break;
		}

	}

	/**
	 * Receives the request's result with obj cast to an Integer index. On status "true" in any
	 * case, that index is removed: deleting position 2 of 4 rows leaves 3 rows, and the later row
	 * shifts up.
	 */
	ServiceClient.ServiceCallBack delete_callback = new ServiceClient.ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String status, Object obj) {
			if (status.equalsIgnoreCase("true")) {
				int posi = (Integer) obj;
				addressBookDataArrayList.remove(posi);
				notifyDataSetChanged();

			}

		}
	};

	private class Holder {
		public TextView address, edit, delete;
	}

}
