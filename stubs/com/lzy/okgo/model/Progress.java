// Stands in for OkGo's Progress: bytes downloaded so far and in all (-1 when unknown).
package com.lzy.okgo.model;

public class Progress {
    public final long currentSize;
    public final long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }
}
