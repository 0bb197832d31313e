// Stands in for the scrambled media type of the HTTP client: c parses a content type into OkHttp's MediaType.
package db;

import okhttp3.MediaType;

public class u_2 {
    public final MediaType type;

    private u_2(MediaType type) {
        this.type = type;
    }

    public static u_2 c(String contentType) {
        return new u_2(MediaType.parse(contentType));
    }
}
