/*
 * fill turns a CourseStudyBean into chapter, section and cell rows in one list, stamping each row
 * with the list index of its chapter and section as text keys. Those keys drive opening:
 * handleItemClick flips a chapter or section and records its key in a list the caller holds, and
 * refreshSelection replays those lists after a refill so the same rows open again. markSelected
 * makes one cell current, and cell clicks go to a listener. Because keys are positions, they stay
 * valid only while the refilled list has the same shape.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.obvalin.hexue.entity.CellsBean;
import com.obvalin.hexue.entity.ChapterDataBean;
import com.obvalin.hexue.entity.CommonMultiBean;
import com.obvalin.hexue.entity.CourseStudyBean;
import com.obvalin.hexue.entity.TopicsBean;

import java.util.ArrayList;
import java.util.List;

// The course catalog as one flat list of chapters, sections and cells; rows keep the position of their chapter
// and section as keys, and the open ones are kept as lists of those keys.
public class CourseProgressUtil {

    /**
     * Has the same shape as CellSelectListener; chooseCell adapts it through a method reference.
     */
    public interface Callback {
        void onSelect(BaseQuickAdapter adapter, int position, CellsBean cell);
    }

    public interface CellSelectListener {
        void onCellSelected(BaseQuickAdapter adapter, int position, CellsBean cell);
    }

    // Fills items from the bean; with keepMarks (same course) the rows keep the open and selected marks they had.
    public static void fill(CourseStudyBean bean, List<CommonMultiBean> items, boolean keepMarks) {
        // The old rows are copied before clearing because add compares each new row with the old
        // row at the same index. A null bean or null data leaves the list empty.
        List<CommonMultiBean> old = new ArrayList<>(items);
        items.clear();
        if (bean == null || bean.getData() == null) {
            return;
        }
        for (ChapterDataBean chapter : bean.getData()) {
            // A chapter's key is its own index, taken before it is added. Example: a first chapter
            // with two sections of one cell each gets chapter key "0" and section keys "1" and
            // "3", with cells at 2 and 4.
            String chapterKey = "" + items.size();
            add(items, chapter, CommonMultiBean.ITEM_TYPE_CHAPTER, chapterKey, null, old, keepMarks);
            if (chapter.getTopics() == null) {
                continue;
            }
            for (TopicsBean topic : chapter.getTopics()) {
                String sectionKey = "" + items.size();
                add(items, topic, CommonMultiBean.ITEM_TYPE_SECTION, chapterKey, sectionKey, old, keepMarks);
                // Children copy the open flags after add, so any marks the parent kept from the
                // old list carry down to its rows.
                topic.chapterChoose = chapter.chapterChoose;
                if (topic.getCells() == null) {
                    continue;
                }
                for (CellsBean cell : topic.getCells()) {
                    add(items, cell, CommonMultiBean.ITEM_TYPE_CELL, chapterKey, sectionKey, old, keepMarks);
                    cell.chapterChoose = chapter.chapterChoose;
                    cell.sectionChoose = topic.sectionChoose;
                }
            }
        }
    }

    /**
     * Sets the row type and keys. With keepMarks, it copies the four marks from the old row at the
     * same index when both have the same non-null id. Matching is by index, so after an inserted
     * row the later rows no longer line up and keep no marks.
     */
    private static void add(List<CommonMultiBean> items, CommonMultiBean item, int state, String chapterKey, String sectionKey,
                            List<CommonMultiBean> old, boolean keepMarks) {
        item.state = state;
        item.chapter = chapterKey;
        // Chapter rows get a null section key, so setSectionOpen never matches them.
        item.section = sectionKey;
        if (keepMarks && items.size() < old.size() && idOf(old.get(items.size())) != null
                && idOf(old.get(items.size())).equals(idOf(item))) {
            CommonMultiBean before = old.get(items.size());
            item.chapterChoose = before.chapterChoose;
            item.sectionChoose = before.sectionChoose;
            item.isSelected = before.isSelected;
            item.hasSelected = before.hasSelected;
        }
        items.add(item);
    }

    /**
     * Only the three catalog bean types carry an id; any other row gives null and never matches.
     */
    private static String idOf(CommonMultiBean item) {
        if (item instanceof ChapterDataBean) {
            return ((ChapterDataBean) item).id;
        } else if (item instanceof TopicsBean) {
            return ((TopicsBean) item).id;
        } else if (item instanceof CellsBean) {
            return ((CellsBean) item).id;
        }
        return null;
    }

    public static void fillChapters(CourseStudyBean bean, List<CommonMultiBean> items, boolean keepMarks) {
        fill(bean, items, keepMarks);
    }

    public static void fillCatalogItems(CourseStudyBean bean, List<CommonMultiBean> items, boolean keepMarks) {
        fill(bean, items, keepMarks);
    }

    public static void updateProgress(CourseStudyBean bean, List<CommonMultiBean> items, boolean keepMarks) {
        fill(bean, items, keepMarks);
    }

    /**
     * Refills the adapter's own data list in place, then redraws.
     */
    public static void showStudyProgress(CourseStudyBean bean, BaseQuickAdapter adapter, boolean keepMarks) {
        fill(bean, adapter.data, keepMarks);
        adapter.notifyDataSetChanged();
    }

    // Opens the chapter at position with its rows.
    public static void markChapter(List<CommonMultiBean> items, int position) {
        setChapterOpen(items, position, true);
    }

    // Opens the section at position with its cells.
    public static void markSelect(List<CommonMultiBean> items, int position) {
        setSectionOpen(items, position, true);
    }

    /**
     * Every row whose chapter key equals this position changes, including the chapter row itself,
     * since its key is its own index. An out-of-range position, or one that is not a chapter row,
     * changes nothing.
     */
    private static void setChapterOpen(List<CommonMultiBean> items, int position, boolean open) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        String key = "" + position;
        for (CommonMultiBean item : items) {
            if (key.equals(item.chapter)) {
                item.chapterChoose = open;
            }
        }
    }

    /**
     * Matches the section row and its cells; chapter rows have no section key.
     */
    private static void setSectionOpen(List<CommonMultiBean> items, int position, boolean open) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        String key = "" + position;
        for (CommonMultiBean item : items) {
            if (key.equals(item.section)) {
                item.sectionChoose = open;
            }
        }
    }

    // A chapter or section row opens or closes (its key added or removed); a cell goes to the listener.
    public static void handleItemClick(BaseQuickAdapter adapter, int position, List<CommonMultiBean> items,
                                       List<String> chapterKeys, List<String> selectKeys, CellSelectListener listener) {
        // The key is the clicked row's position, which equals its own chapter or section key.
        CommonMultiBean item = items.get(position);
        String key = "" + position;
        if (item.state == CommonMultiBean.ITEM_TYPE_CHAPTER) {
            // The new state comes from the clicked row and is written to its whole group, so a
            // group opens or closes as one.
            boolean open = !item.chapterChoose;
            setChapterOpen(items, position, open);
            toggleKey(chapterKeys, key, open);
        } else if (item.state == CommonMultiBean.ITEM_TYPE_SECTION) {
            boolean open = !item.sectionChoose;
            setSectionOpen(items, position, open);
            toggleKey(selectKeys, key, open);
        } else {
            // Any row that is neither chapter nor section is cast to CellsBean. The method returns
            // before notifyDataSetChanged, so redrawing after a cell click is left to the
            // listener.
            listener.onCellSelected(adapter, position, (CellsBean) item);
            return;
        }
        adapter.notifyDataSetChanged();
    }

    private static void toggleKey(List<String> keys, String key, boolean add) {
        // Removing first keeps each key in the list at most once; closing only removes it.
        keys.remove(key);
        if (add) {
            keys.add(key);
        }
    }

    public static void onCatalogItemClick(BaseQuickAdapter adapter, int position, List<CommonMultiBean> items,
                                          List<String> chapterKeys, List<String> selectKeys, CellSelectListener listener) {
        handleItemClick(adapter, position, items, chapterKeys, selectKeys, listener);
    }

    public static void chooseCell(BaseQuickAdapter adapter, int position, List<CommonMultiBean> items,
                                  List<String> chapterKeys, List<String> selectKeys, Callback callback) {
        // The method reference adapts Callback to CellSelectListener.
        handleItemClick(adapter, position, items, chapterKeys, selectKeys, callback::onSelect);
    }

    // Makes the cell at position the current one; the other cells show as not current.
    public static void markSelected(BaseQuickAdapter adapter, List<CommonMultiBean> items, int position) {
        // Every cell gets hasSelected, and only the cell at position gets isSelected. A position
        // that is not a cell leaves every cell not current.
        for (int i = 0; i < items.size(); i++) {
            CommonMultiBean item = items.get(i);
            if (item.state == CommonMultiBean.ITEM_TYPE_CELL) {
                item.hasSelected = true;
                item.isSelected = i == position;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public static void updateSelection(BaseQuickAdapter adapter, List<CommonMultiBean> items, int position) {
        markSelected(adapter, items, position);
    }

    public static void selectCatalogItem(BaseQuickAdapter adapter, List<CommonMultiBean> items, int position) {
        markSelected(adapter, items, position);
    }

    public static void showSelectedPoint(List<CommonMultiBean> items, BaseQuickAdapter adapter, int position) {
        markSelected(adapter, items, position);
    }

    // Reopens the kept chapters and sections; gives the position of the current cell (0 if none).
    public static int refreshSelection(RecyclerView recyclerView, BaseQuickAdapter adapter, List<CommonMultiBean> items,
                                       List<String> chapterKeys, List<String> selectKeys) {
        // Stored keys are turned back into positions; the range check in setChapterOpen and
        // setSectionOpen ignores any that fall outside the refilled list.
        for (String key : chapterKeys) {
            markChapter(items, ListUtils.parseInt(key));
        }
        for (String key : selectKeys) {
            markSelect(items, ListUtils.parseInt(key));
        }
        adapter.notifyDataSetChanged();
        // The scan runs top-down, so the first row with isSelected wins; with none, 0 points at
        // the top of the list.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected) {
                return i;
            }
        }
        return 0;
    }

    public static int findSelectedPosition(RecyclerView recyclerView, BaseQuickAdapter adapter, List<CommonMultiBean> items,
                                           List<String> chapterKeys, List<String> selectKeys) {
        return refreshSelection(recyclerView, adapter, items, chapterKeys, selectKeys);
    }

    public static void refreshProgress(RecyclerView recyclerView, BaseQuickAdapter adapter, List<CommonMultiBean> items,
                                       List<String> chapterKeys, List<String> selectKeys) {
        // Scrolls to the current cell, or to the top when no cell is current.
        recyclerView.scrollToPosition(refreshSelection(recyclerView, adapter, items, chapterKeys, selectKeys));
    }
}
