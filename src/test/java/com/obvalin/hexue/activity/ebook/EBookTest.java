/*
 * Opens the e-book reader, its catalog screen and its bookmark screen under Robolectric against a
 * TestSchool server. The tests then check the pages, titles and intents shown and the records the
 * server kept. reader() and marks() build a screen and wait until its server data is in. title()
 * reads the reader's page-over-total title, and bookmarksLeft() counts the student's stored
 * bookmarks across all books. Glide's URL loader is replaced in signIn, and Glide is torn down in
 * stop.
 */
package com.obvalin.hexue.activity.ebook;

import static com.obvalin.hexue.activity.course.CourseInfoActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.UnitModelLoader;
import com.google.gson.JsonObject;
import com.obvalin.hexue.entity.EBookViewHolder;
import com.obvalin.hexuezaixian.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

import server.TestSchool;

// E-books: reading one from where the student stopped, its catalog, bookmarks and the reading log sent on leaving.
@RunWith(RobolectricTestRunner.class)
public class EBookTest {
    /**
     * A new fake server for each test, so bookmarks added or deleted in one test are not seen by
     * the next.
     */
    TestSchool school;

    @Before
    public void signIn() throws Exception {
        school = new TestSchool();
        school.signIn(RuntimeEnvironment.getApplication(), "10001stu01");
        // the page images are on an outside host: Glide gets a loader that fetches nothing
        Glide.get(RuntimeEnvironment.getApplication()).getRegistry().replace(GlideUrl.class, InputStream.class, (ModelLoaderFactory) UnitModelLoader.Factory.getInstance());
    }

    @After
    public void stop() {
        school.stop();
        Glide.tearDown(); // later tests get Glide's own loaders
    }

    // The reader as the course's e-book list starts it (the book id goes under a blank key there).
    EBookInfoActivity reader() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EBookInfoActivity.class).putExtra("courseOpenId", "C1").putExtra("", "B1");
        EBookInfoActivity reader = Robolectric.buildActivity(EBookInfoActivity.class, intent).setup().get();
        // Both the page list and the catalog come from server replies, and waiting for both lets
        // each test use either one at once.
        TestSchool.await(() -> reader.pageUrls.size() > 0 && reader.catalogData != null);
        return reader;
    }

    EBookMarkActivity marks(Intent intent) throws Exception {
        EBookMarkActivity marks = Robolectric.buildActivity(EBookMarkActivity.class, intent).setup().get();
        // Waits until the bookmark list has arrived, so a test can index its rows.
        TestSchool.await(() -> marks.bookmarks.size() > 0);
        return marks;
    }

    static String title(EBookInfoActivity reader) {
        // The reader shows the current page as n/total in its title bar, where n is one more than
        // the pager index.
        return reader.title_base_title.getText().toString();
    }

    int bookmarksLeft() {
        // Counts every bookmark stored for student S1 whatever the book, so marks in other books
        // are included.
        return school.server.all("bookmarks", "studentId", "S1").size();
    }

    /**
     * The reader opens at page 6 of 12, where the student stopped, and moving the pager to index 6
     * shows page 7.
     */
    @Test
    public void readerShowsThePagesFromWhereTheStudentStopped() throws Exception {
        EBookInfoActivity reader = reader();
        assertEquals(12, reader.pageUrls.size());
        assertEquals("https://ebook-pages.example/calculus-vol1/1.png", reader.pageUrls.get(0));
        assertEquals("6/12", title(reader));
        reader.viewPager.setCurrentItem(6);
        assertEquals("7/12", title(reader));
    }

    /**
     * With a null book reply the reader still opens, and once the reply is in its adapter has no
     * pages.
     */
    @Test
    public void aBookReplyWithoutDataOpensNoPages() throws Exception {
        school.server.route("/eBook/getEBookInfo", call -> null);
        EBookInfoActivity reader = Robolectric.buildActivity(EBookInfoActivity.class, new Intent().putExtra("courseOpenId", "C1")).setup().get();
        TestSchool.answered();
        assertEquals(0, reader.viewPager.getAdapter().getCount());
    }

    @Test
    public void catalogJumpsToTheChapter() throws Exception {
        EBookInfoActivity reader = reader();
        reader.findViewById(R.id.tv_ebookinfo_catalog).performClick();
        // The catalog opens as a dialog held in catalogView, and its row for "3 Derivatives" jumps
        // the pager to page 9 of 12.
        tap((RecyclerView) reader.catalogView.findViewById(R.id.rv_dialog_ebookcatalog), 3); // "3 Derivatives"
        assertEquals("9/12", title(reader));
    }

    /**
     * Bookmarking pager index 8 stores a mark for page 9, and a second try on the same page is
     * refused with a message naming it. The bookmark list then returns the chosen page as its
     * result, and the reader moves there.
     */
    @Test
    public void bookmarksThePageAndJumpsToAChosenOne() throws Exception {
        EBookInfoActivity reader = reader();
        reader.viewPager.setCurrentItem(8);
        reader.findViewById(R.id.tv_ebookinfo_marklist).performClick();
        TestSchool.await(() -> "添加书签成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Five stored bookmarks after the add, counted across all books.
        assertEquals(5, bookmarksLeft());
        reader.findViewById(R.id.tv_ebookinfo_marklist).performClick();
        TestSchool.await(() -> ShadowToast.getTextOfLatestToast().startsWith("page"));
        assertEquals("page 9 already has a bookmark", ShadowToast.getTextOfLatestToast());

        reader.title_base_right.performClick();
        Intent toMarks = shadowOf(reader).getNextStartedActivity();
        EBookMarkActivity marks = marks(toMarks);
        assertEquals("3 Derivatives", marks.bookmarks.get(2).getTitle());
        tap(marks.recyclerView, 1); // page 6
        assertTrue(marks.isFinishing());
        // Robolectric does not deliver activity results by itself, so the bookmark screen's result
        // intent is handed to the reader here.
        shadowOf(reader).receiveResult(toMarks, Activity.RESULT_OK, shadowOf(marks).getResultIntent());
        assertEquals("6/12", title(reader));
    }

    @Test
    public void leavingTheReaderSendsTheReadingLog() throws Exception {
        EBookInfoActivity reader = reader();
        reader.viewPager.setCurrentItem(6);
        reader.viewPager.setCurrentItem(8);
        reader.onBackPressed();
        TestSchool.await(reader::isFinishing);
        JsonObject log = school.server.data.getAsJsonObject("ebookLogs").getAsJsonObject("S1").getAsJsonObject("B1");
        // lastPage is the page shown on leaving: pager index 8 plus one.
        assertEquals(9, log.get("lastPage").getAsInt());
        // viewCount adds the two page turns made here to the 14 already stored.
        assertEquals(14 + 2, log.get("viewCount").getAsInt());
    }

    /**
     * The catalog screen of book B3 in C2 lists three chapters. Choosing one starts the reader at
     * that chapter's page, and the title bar's right button starts the reader with the whole
     * catalog as catalogData.
     */
    @Test
    public void catalogScreenOpensTheReaderAtAChapter() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EbookCatalogActivity.class)
                .putExtra("title", "English Reader 1").putExtra("courseOpenId", "C2").putExtra("eBookId", "B3");
        EbookCatalogActivity catalog = Robolectric.buildActivity(EbookCatalogActivity.class, intent).setup().get();
        TestSchool.await(() -> catalog.catalogs.size() > 0);
        assertEquals(3, catalog.catalogs.size());
        tap(catalog.recyclerView, 1); // "Unit 2 Travel"
        assertEquals(4, shadowOf(catalog).getNextStartedActivity().getIntExtra("currentPage", 0));
        catalog.title_base_right.performClick();
        assertTrue(shadowOf(catalog).getNextStartedActivity().getStringExtra("catalogData").contains("Unit 3 Letters"));
    }

    @Test
    public void bookmarksAreSwipedOrEditedAwayAndOpenTheReader() throws Exception {
        EBookMarkActivity marks = marks(new Intent(RuntimeEnvironment.getApplication(), EBookMarkActivity.class).putExtra("courseOpenId", "C1").putExtra("eBookId", "B1"));
        assertEquals("2 Limits", marks.bookmarks.get(1).getTitle());
        EBookViewHolder row = (EBookViewHolder) TestSchool.laidOut(marks.recyclerView).findViewHolderForAdapterPosition(1);
        SmartSwipeWrapper wrapper = (SmartSwipeWrapper) row.getView(R.id.ll_item_ebookcatalog_content).getParent();
        // The events drag from x 400 to x 100 at y 20, a leftward swipe that opens the row's
        // delete button; each event is obtained with down and event times of 0.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            wrapper.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], 20, 0));
        }
        row.item_delete.performClick(); // page 6
        TestSchool.await(() -> marks.bookmarks.size() == 2);
        assertEquals(3, bookmarksLeft()); // one is in another book

        // The title bar's right button switches the list to edit mode, where rows are selected and
        // deleted together, and a delete with none selected is refused with a toast.
        marks.title_base_right.performClick();
        marks.findViewById(R.id.tv_ebookmark_delete).performClick();
        assertEquals("请至少选择一条书签", ShadowToast.getTextOfLatestToast());
        marks.findViewById(R.id.tv_ebookmark_all).performClick();
        tap(marks.recyclerView, 0); // all but page 3
        marks.findViewById(R.id.tv_ebookmark_delete).performClick();
        TestSchool.await(() -> marks.bookmarks.size() == 1);
        assertEquals(2, bookmarksLeft());

        // With one mark left, on page 3, tapping it starts the reader at that page and finishes
        // the list.
        tap(marks.recyclerView, 0);
        assertEquals(3, shadowOf(marks).getNextStartedActivity().getIntExtra("currentPage", 0));
        assertTrue(marks.isFinishing());
    }
}
