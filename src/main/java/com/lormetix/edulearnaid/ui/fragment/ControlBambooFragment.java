/*
 * Hosts a two-page ViewPager of control fragments, with two tab views that both switch pages and
 * show which page is current. Tapping view1 or view2 sets the pager to page 0 or 1. Any page
 * change, whether from a tap or a swipe, returns through the page listener into
 * setChangeBottomSelect, which moves the selected state between the two views. The pages are built
 * once in initViewPager and kept in fields so callers can reach them through the getters. The
 * remaining overrides only delegate to OperationFragment.
 */
package com.lormetix.edulearnaid.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.TabFragmentPagerAdapter;
import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.command.EduLearnAidCmd;
import com.lormetix.edulearnaid.function.control.ControlFragment;
import com.lormetix.edulearnaid.function.control.DigitChoiceFragment;
import com.lormetix.edulearnaid.function.widget.OperationFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Subscription;

/**
 * 控制部分入口
 */
public class ControlBambooFragment extends OperationFragment {

    /**
     * Tab view for page 0. Its selected state is changed only by setChangeBottomSelect.
     */
    private View view1;
    private View view2;
    private ViewPager viewPager;

    /**
     * Page fragments created in initViewPager. Both stay null until onCreateView has run, so the
     * getters return null before then.
     */
    private ControlFragment controlFragment;
    private DigitChoiceFragment digitChoiceFragment;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_control_home, container, false);

        viewPager = view.findViewById(R.id.vp1001);
        view1 = view.findViewById(R.id.view1);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });
        view2 = view.findViewById(R.id.view2);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });
        // Must run after view1 and view2 are looked up, because initViewPager ends by calling
        // setChangeBottomSelect, which dereferences both.
        initViewPager();
        return view;
    }

    private void initViewPager() {
        // With only two pages, a limit of 4 keeps both pages in the retained range whichever page
        // is showing, so switching tabs does not tear either page down.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setChangeBottomSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // List order sets the page indices: controlFragment is page 0 (view1) and
        // digitChoiceFragment is page 1 (view2).
        List<Fragment> list = new ArrayList<>();
        digitChoiceFragment = DigitChoiceFragment.newInstance();
        controlFragment = ControlFragment.newInstance(getContext());
        list.add(controlFragment);
        list.add(digitChoiceFragment);

        // The child fragment manager is used because the pages are nested inside this fragment.
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0, false);
        // Sets the initial tab highlight directly rather than relying on the listener, which only
        // forwards page changes it is told about.
        setChangeBottomSelect(0);
    }

    //设置底部切换的展示
    private void setChangeBottomSelect(int position) {
        // Only page 0 selects view1. Every other index selects view2.
        if (position == 0) {
            view2.setSelected(false);
            view1.setSelected(true);
        } else {
            view2.setSelected(true);
            view1.setSelected(false);
        }
    }

    /**
     * The overrides from here to addSubscription only call super and add no behaviour.
     */
    @Override
    public void sendCmd(EduLearnAidCmd cmd) {
        super.sendCmd(cmd);
    }

    @Override
    public void sendCmd(BleOperationListener listener, EduLearnAidCmd cmd) {
        super.sendCmd(listener, cmd);
    }

    @Override
    public void read(BleOperationListener listener, UUID uuid) {
        super.read(listener, uuid);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected Subscription subscribeEvents() {
        return super.subscribeEvents();
    }

    @Override
    protected void addSubscription(Subscription subscription) {
        super.addSubscription(subscription);
    }

    public ControlFragment getControlFragment() {
        return controlFragment;
    }

    public DigitChoiceFragment getDigitChoiceFragment() {
        return digitChoiceFragment;
    }
}
