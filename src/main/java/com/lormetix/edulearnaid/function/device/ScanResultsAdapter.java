/*
 * Feeds a RecyclerView with devices found in Bluetooth LE scans, keeping one row per MAC address,
 * sorted by address. addScanResult filters each scan result by its advertised name and skips
 * addresses already listed. It then looks the device up in the local database and inserts a new
 * record when none exists, before adding it to the list and refreshing the whole view. Rows show
 * each device's stored name, and a click on any row goes to the listener set through
 * setOnAdapterItemClickListener, when one is set.
 */
package com.lormetix.edulearnaid.function.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.dao.DeviceDao;
import com.lormetix.edulearnaid.db.DbManager;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.utils.EduLearnAidUtil;
import com.polidea.rxandroidble.RxBleScanResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Adapter to display Bluetooth Scan Results. */
class ScanResultsAdapter extends RecyclerView.Adapter<ScanResultsAdapter.ViewHolder> {

  public interface OnAdapterItemClickListener {
    void onAdapterViewClick(View view);
  }

  /**
   * Orders devices by MAC address in ascending string order; every listed device needs a non-null
   * address or compareTo fails.
   */
  private static final Comparator<Device> SORTING_COMPARATOR =
      (leftDevice, rightDevice) -> leftDevice.getMacAddress().compareTo(rightDevice.getMacAddress());

  private final List<Device> data = new ArrayList<>();
  private OnAdapterItemClickListener onAdapterItemClickListener;
  /**
   * One listener is shared by every inflated row. It reads onAdapterItemClickListener at click
   * time, so a listener set after rows exist still receives clicks.
   */
  private final View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (onAdapterItemClickListener != null) {
        onAdapterItemClickListener.onAdapterViewClick(v);
      }
    }
  };

  /**
   * Returns true only when a new row was added. It returns false for an unnamed device, for a name
   * that isMyDevice rejects, or for an address already in the list.
   */
  public boolean addScanResult(Context context, RxBleScanResult scanResult) {
    String name = scanResult.getBleDevice().getName();
    if (name == null) return false;
    if (!EduLearnAidUtil.isMyDevice(name)) return false;
    for (int i = 0; i < data.size(); i++) {
      if (data.get(i).getMacAddress().equals(scanResult.getBleDevice().getMacAddress())) {
        return false;
      }
    }

    // Reuse the stored device for this address, or store a new one with a numbered name.
    DeviceDao deviceDao = DbManager.getDaoSession(context).getDeviceDao();
    // Loads every stored device and searches it linearly for the scanned address.
    List<Device> deviceList = deviceDao.queryBuilder().list();
    Device device = null;

    for (Device _device : deviceList) {
      if (scanResult.getBleDevice().getMacAddress().equals(_device.getMacAddress())) {
        device = _device;
        break;
      }
    }

    if (device == null) {
      device = new Device();
      device.setMacAddress(scanResult.getBleDevice().getMacAddress());
      // The name is the part before the first underscore plus a running count: with three stored
      // devices, a scanned name ABC_01 becomes ABC-4.
      device.setName(scanResult.getBleDevice().getName().split("_")[0] + "-" + (deviceList.size()+1));
      deviceDao.insert(device);
    }

    data.add(device);
    // Sorting after each insert keeps rows in address order; notifyDataSetChanged redraws all rows
    // because positions may shift.
    Collections.sort(data, SORTING_COMPARATOR);
    notifyDataSetChanged();

    return true;
  }

  public void clearScanResults() {
    data.clear();
    notifyDataSetChanged();
  }

  /**
   * Positions index the sorted list, so they match what onBindViewHolder showed at the same
   * position.
   */
  public Device getItemAtPosition(int childAdapterPosition) {
    return data.get(childAdapterPosition);
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    Device device = data.get(position);
    holder.line1.setText(device.getName());
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_simple_list, parent, false);

    view.setOnClickListener(onClickListener);

    return new ViewHolder(view);
  }

  public void setOnAdapterItemClickListener(
      OnAdapterItemClickListener onAdapterItemClickListener) {
    this.onAdapterItemClickListener = onAdapterItemClickListener;
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    public TextView line1;

    public ViewHolder(View itemView) {
      super(itemView);
      // Fills line1 from the row's view with id text through the binding class.
      ButterKnife.bind(this, itemView);
    }
  }
}
