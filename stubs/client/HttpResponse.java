// Stands in for the raw OkHttp response as OkGo hands it on: its status message.
package client;

public class HttpResponse {
    public final String message;

    public HttpResponse(String message) {
        this.message = message;
    }
}
