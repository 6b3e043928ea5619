/*
 * Shows a ViewPager with one page, a CaptionFragment, supplied by TabFragmentPagerAdapter.
 * onCreateView inflates the layout, binds it, looks up the pager and then fills it through
 * initViews. The pageIndicatorView field is declared but never assigned in this class.
 */
package com.lormetix.edulearnaid.ui.play;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.TabFragmentPagerAdapter;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class Play2Fragment extends Fragment {

    ViewPager viewPager;

    PageIndicatorView pageIndicatorView;

    public Play2Fragment() {
        // Required empty public constructor
    }


    /**
     * Attaches an empty arguments bundle, so getArguments is not null after this factory.
     */
    public static Play2Fragment newInstance() {
        Play2Fragment fragment = new Play2Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play2, container, false);
        // Binds with Butter Knife first, then sets viewPager directly by looking up its id.
        ButterKnife.bind(this, view);
        viewPager = view.findViewById(R.id.view_pager);
        initViews();
        return view;
    }

    private void initViews() {
        // Uses the fragment manager this fragment belongs to, not its child fragment manager.
        FragmentManager fm = getFragmentManager();
        // pages shown in the view pager
        List<Fragment> fragments = new ArrayList<Fragment>();
        // Adds only one page, so the pager holds one fragment.
        fragments.add(new CaptionFragment());
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(fm, fragments);
        // Runs after onCreateView, which must have set viewPager or this line throws.
        viewPager.setAdapter(adapter);
    }
}
