/*
 * Receives the outcome of a request, matched to the caller's requestCode.
 */
package network.request;

import com.obvalin.hexue.entity.CommonBean;

public interface RequestCallback {
    void onSuccess(int requestCode, Object responseBean);

    void onError(int requestCode, CommonBean commonBean);

}
