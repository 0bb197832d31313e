/*
 * Shows search results as rows, each with a type label and the question body rendered as HTML
 * inside a WebView.
 */
package adapter;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexue.entity.QaSearchBean;
import com.obvalin.hexuezaixian.R;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class QaSearchAdapter extends BaseQuickAdapter {
    public QaSearchAdapter(int item, List<QaSearchBean.DataDTO.ListDTO> data) {
        super(item, data);
    }
    @Override
    public void convert(BaseViewHolder helper, Object o) {
        QaSearchBean.DataDTO.ListDTO item = (QaSearchBean.DataDTO.ListDTO) o;
        helper.setText(R.id.item_hundred_qa_search_type_tv, item.getQaType());
        WebView webView = helper.findView(R.id.item_hundred_qa_search_question_webview);
        WebSettings webSettings = webView.getSettings();
        // JavaScript and file access are turned off on each row's WebView before loading, so the
        // question markup renders as static content.
        webSettings.setJavaScriptEnabled(false);
        webSettings.setAllowFileAccess(false);
        // With a null base URL, the question string is loaded as UTF-8 text/html data, and this
        // call replaces whatever a recycled row showed before.
        webView.loadDataWithBaseURL(null, item.getQuestion(), "text/html", "UTF-8", null);
    }

}
