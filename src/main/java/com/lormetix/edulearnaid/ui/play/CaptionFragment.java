package com.lormetix.edulearnaid.ui.play;

import androidx.fragment.app.Fragment;

/**
 * The caption page Play2Fragment pages through; Play2Fragment only creates it, so it holds nothing
 * of its own.
 */
public class CaptionFragment extends Fragment {
}
