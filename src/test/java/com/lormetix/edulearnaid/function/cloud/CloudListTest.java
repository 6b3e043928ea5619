/*
 * Robolectric tests that host each cloud list fragment in a bare FragmentActivity and drive it the
 * way its caller would. host attaches a fragment synchronously, word and page build numbered words
 * in pages of up to three, capped at id 5, and loadMore fakes the user's pull-up at the end of the
 * list. In the word test, the load-more listener records the start id it is given and answers with
 * page(startID), so the recorded ids show where paging resumes.
 */
package com.lormetix.edulearnaid.function.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.cloud.bean.EnglishWordModel;
import com.lormetix.edulearnaid.function.cloud.bean.PoetryModel;
import com.lormetix.edulearnaid.function.cloud.fragment.ChildEnglishWordFragment;
import com.lormetix.edulearnaid.function.cloud.fragment.ChildPoetryFragment;
import com.lormetix.edulearnaid.host.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cloud lists, which no screen hosts: each fragment in a plain test activity, fed as its caller would. */
@RunWith(RobolectricTestRunner.class)
public class CloudListTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own fully set-up
     * activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private void host(Fragment fragment) {
        // commitNow attaches the fragment before returning, so its views exist before any data is
        // fed to it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Host.idle();
    }

    private static EnglishWordModel word(int id) {
        // Only word 1 carries an example sentence and its translation, so the first text check
        // covers both example fields.
        return new EnglishWordModel(id, "word" + id, "/w" + id + "/", "comment" + id,
                id == 1 ? "an example" : null, id == 1 ? "一个例子" : null, null, null);
    }

    /** Words from id {@code from}, three a page, as a word source would page them (the page starts with the id asked for). */
    private static List<EnglishWordModel> page(int from) {
        List<EnglishWordModel> words = new ArrayList<>();
        // page(1) gives 1, 2, 3; page(3) gives 3, 4, 5; page(5) gives only 5, because ids above 5
        // are cut off.
        for (int id = from; id < from + 3 && id <= 5; id++) {
            words.add(word(id));
        }
        return words;
    }

    /** The user scrolls to the end of the list and drags further up. */
    private void loadMore(ChildEnglishWordFragment fragment) {
        // Scrolls to the last item first, so the drag that follows reads as a pull past the end
        // rather than a scroll.
        fragment.getRecycleView().scrollToPosition(fragment.getRecycleView().getAdapter().getItemCount() - 1);
        Host.idle();
        View view = activity.findViewById(R.id.refreshLayout);
        long now = SystemClock.uptimeMillis();
        // The touch moves from y 500 up to y 100, a 400 px upward drag on the refresh layout,
        // which triggers load-more.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        Host.idle();
    }

    @Test
    public void wordListLoadsAndLoadsMoreFromTheLastWordShown() {
        ChildEnglishWordFragment fragment = new ChildEnglishWordFragment(activity);
        host(fragment);
        List<Integer> asked = new ArrayList<>();
        fragment.setLoadMoreWordListener(startID -> {
            asked.add(startID);
            fragment.setEnglishWordModels(page(startID));
            fragment.setRefreshLayoutFinishLoad();
        });
        fragment.setEnglishWordModels(page(1));
        Host.idle();
        List<String> texts = Host.texts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("word1", "/w1/", "comment1", "an example", "一个例子")));

        loadMore(fragment);
        loadMore(fragment);
        // After 1..3 are shown, the listener is asked for 3 and then 5, the last word shown each
        // time. The count of 5 means the overlapping first word of each page is not added again: 3
        // + 2 (4, 5) + 0.
        assertEquals(Arrays.asList(3, 5), asked);
        assertEquals(5, fragment.getRecycleView().getAdapter().getItemCount());
        texts = Host.texts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("word4", "word5")));

        // a page that starts after the last word, and an empty page, are added as they are
        fragment.setEnglishWordModels(Arrays.asList(word(7)));
        fragment.setEnglishWordModels(new ArrayList<>());
        // 5 words, plus word 7, plus nothing from the empty page, gives 6.
        assertEquals(6, fragment.getRecycleView().getAdapter().getItemCount());
    }

    @Test
    public void poemListShowsEachPoemWithDynastyAndAuthor() {
        ChildPoetryFragment fragment = new ChildPoetryFragment(activity);
        host(fragment);
        fragment.setPoetryModels(Arrays.asList(new PoetryModel("静夜思", "李白", "唐", "床前明月光"),
                new PoetryModel("春晓", "孟浩然", "唐", "春眠不觉晓")));
        Host.idle();

        List<String> texts = Host.texts(activity);
        int first = texts.indexOf("静夜思");
        // Each poem shows three texts in order: its title, "dynasty / author", then its first
        // line.
        assertEquals(texts.toString(), Arrays.asList("静夜思", "唐 / 李白", "床前明月光", "春晓", "唐 / 孟浩然", "春眠不觉晓"),
                texts.subList(first, first + 6));
    }
}
