/*
 * Binds a flattened course tree of chapters, sections and cells to rows that open and close. Each
 * row's visibility comes only from flags on its own item: a section shows while its chapter is
 * chosen, and a cell while both its chapter and its section are chosen. Opening a chapter
 * therefore means setting the flag on each of its items and then refreshing the list. Cells also
 * get a type badge and a name colour from their selected and has-selected flags.
 */
package adapter;

import app.core.ListUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexue.entity.CellsBean;
import com.obvalin.hexue.entity.ChapterDataBean;
import com.obvalin.hexue.entity.CommonMultiBean;
import com.obvalin.hexue.entity.TopicsBean;
import com.obvalin.hexuezaixian.R;

import java.util.List;

/**
 * Chapters, sections and cells share one flat list. View types 252, 253 and 254 choose both the
 * layout and the cast in convert, so each item's type must match its class.
 */
public class CourseProcessAdapter extends BaseMultiItemQuickAdapter {
    public CourseProcessAdapter(List<CommonMultiBean> data) {
        super(data);
        addItemType(CommonMultiBean.ITEM_TYPE_CHAPTER, R.layout.item_fg_courseprocess_chapter);
        addItemType(CommonMultiBean.ITEM_TYPE_SECTION, R.layout.item_fg_courseprocess_section);
        addItemType(CommonMultiBean.ITEM_TYPE_CELL, R.layout.item_fg_courseprocess_cell);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        CommonMultiBean multiBean = (CommonMultiBean) item;
        switch (helper.getItemViewType()) {
            case CommonMultiBean.ITEM_TYPE_CHAPTER:
                ChapterDataBean chapterDataBean = (ChapterDataBean) multiBean;
                helper.setText(R.id.tv_item_fg_courseprocess_chaptername, textOf(chapterDataBean.getName()));
                // The chapter arrow shows courseprocess_close while isChapterChoose is true and
                // courseprocess_closed otherwise.
                helper.setImageResource(R.id.iv_item_fg_courseprocess_chapter_state, chapterDataBean.isChapterChoose() ? R.mipmap.courseprocess_close : R.mipmap.courseprocess_closed);
                break;
            case CommonMultiBean.ITEM_TYPE_SECTION:
                TopicsBean topicsBean = (TopicsBean) multiBean;
                helper.setText(R.id.tv_item_fg_courseprocess_sectionname, textOf(topicsBean.getName()));
                helper.setImageResource(R.id.iv_item_fg_courseprocess_section_state, topicsBean.isSectionChoose() ? R.mipmap.courseprocess_close : R.mipmap.courseprocess_closed);
                // Name, arrow and divider are hidden together whenever the chapter is not chosen.
                helper.setGone(R.id.tv_item_fg_courseprocess_sectionname, !topicsBean.isChapterChoose());
                helper.setGone(R.id.iv_item_fg_courseprocess_section_state, !topicsBean.isChapterChoose());
                helper.setGone(R.id.v_item_fg_courseprocess_section_state, !topicsBean.isChapterChoose());
                break;
            case CommonMultiBean.ITEM_TYPE_CELL:
                CellsBean cellsBean = (CellsBean) multiBean;
                helper.setText(R.id.tv_item_fg_courseprocess_cellname, textOf(cellsBean.getName()));
                // Type "1" shows 视频 (video), "2" shows 文档 (document), and any other value shows 文件
                // (file).
                helper.setText(R.id.tv_item_fg_courseprocess_celltype, ListUtils.isEquals("1", cellsBean.getType()) ? "视频" : ListUtils.isEquals("2",cellsBean.getType())?"文档": "文件");
                // The badge is reset to the blue style on every bind because rows are recycled; a
                // row last drawn grey would otherwise keep its grey colour and background.
                helper.setTextColorRes(R.id.tv_item_fg_courseprocess_celltype, R.color.courseprocess_fg_selected);
                helper.setBackgroundResource(R.id.tv_item_fg_courseprocess_celltype,R.drawable.bg_coursep_blue_line_circle);
                // Three outcomes for the name colour. Has-selected and selected gives
                // courseprocess_fg_selected. Has-selected but not selected greys both the name and
                // the badge with courseprocess_fg_hasselected. Otherwise the name gets
                // courseprocess_fg_selected or courseprocess_fg_normal by isSelected.
                if(cellsBean.isHasSelected()) {
                    int textColorId;
                    if(cellsBean.isSelected) {
                        textColorId = R.color.courseprocess_fg_selected;
                    } else {
                        textColorId = R.color.courseprocess_fg_hasselected;
                        helper.setTextColorRes(R.id.tv_item_fg_courseprocess_celltype, R.color.courseprocess_fg_hasselected);
                        helper.setBackgroundResource(R.id.tv_item_fg_courseprocess_celltype,R.drawable.bg_coursep_gray_line_circle);
                    }
                    helper.setTextColorRes(R.id.tv_item_fg_courseprocess_cellname, textColorId);
                } else {
                    helper.setTextColorRes(R.id.tv_item_fg_courseprocess_cellname, cellsBean.isSelected ? R.color.courseprocess_fg_selected: R.color.courseprocess_fg_normal);
                }
                // Example: chapter chosen but section not gives hidden = !(true && false) = true,
                // so the cell's name row and line are gone.
                boolean hidden = !(cellsBean.isChapterChoose() && cellsBean.isSectionChoose());
                helper.setGone(R.id.ll_item_fg_courseprocess_name, hidden);
                helper.setGone(R.id.v_item_fg_courseprocess_line, hidden);
                break;
        }
    }

    /**
     * Null becomes an empty string and anything else is trimmed, so "  Unit 1 " shows as "Unit 1".
     */
    public String textOf(Object value) {
        return value == null ? "" : value.toString().trim();
    }
}
