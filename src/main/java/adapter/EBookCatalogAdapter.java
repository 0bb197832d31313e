/*
 * Lists e-book catalog entries, each showing a title and a page number. View types 0 and 1 both
 * map to item_ebookcatalog, so convert binds every item the same way without checking its type.
 */
package adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexue.entity.EBookCataLogBean;
import com.obvalin.hexuezaixian.R;

import java.util.List;

public class EBookCatalogAdapter extends BaseMultiItemQuickAdapter {
    public EBookCatalogAdapter(final List<EBookCataLogBean.DataBean> data) {
        super(data);
        addItemType(0, R.layout.item_ebookcatalog);
        addItemType(1, R.layout.item_ebookcatalog);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        EBookCataLogBean.DataBean dataBean = (EBookCataLogBean.DataBean) item;
        String title = dataBean.getTitle();
        // A null title or page shows as empty text; page 12 shows as "12".
        helper.setText(R.id.tv_item_ebookcatalog_name, title == null ? "" : title.trim());
        Integer page = dataBean.getPage();
        helper.setText(R.id.tv_item_ebookcatalog_page, page == null ? "" : page.toString().trim());
    }
}
