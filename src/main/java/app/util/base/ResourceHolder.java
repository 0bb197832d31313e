/*
 * One class that fills several unrelated roles depending on the constructor that built it. It
 * keeps its single dependency in the untyped target field and records the role in type. Its roles
 * are: a Glide encoder copying a stream to a file through a pooled buffer, a Glide
 * Bitmap-to-BitmapDrawable transcoder, a one-segment DASH index, a caption reader over SEI data, a
 * per-type track store, a subscription set, and a holder for the application Context used to fetch
 * a device id. Methods that use target cast it to their role's type, so calling one on a holder
 * built for another role fails at run time.
 */
package app.util.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.util.SparseArray;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.google.android.exoplayer.MediaFormat;
import com.ta.utdid2.device.UTDevice;

import io.reactivex.rxjava3.disposables.Disposable;

import com.google.android.exoplayer.dash.DashSegmentIndex;

import errors.ErrorReporter;

import com.google.android.exoplayer.util.ParsableByteArray;

import compress.Decompressor;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.google.android.exoplayer.dash.mpd.RangedUri;

import com.google.android.exoplayer.extractor.TrackOutput;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Encoder;

import com.bumptech.glide.load.engine.Resource;

import startup.StartupGuard;

import timing.SparseTrack;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class ResourceHolder implements Encoder<Object>, DashSegmentIndex, ResourceTranscoder<Bitmap, BitmapDrawable> {

    /**
     * Role tag set by the constructors: 3 byte pool, 4 Resources, 5 segment URI, 6 caption
     * output, 9 field.
     */
    public final int type;

    /**
     * The role's dependency; its runtime class must match the cast made by whichever method is
     * called.
     */
    public Object target;

    /**
     * 静态实例
     */
    public static ResourceHolder instance;

    /**
     * Tag 7 gets the SparseArray that obtainTrack and resetState use, and 11 gets the set that
     * removeItem removes from. Any tag not listed gets a HashMap.
     */
    public ResourceHolder(int type) {
        this.type = type;
        // Types 2, 8 and 10 start without a target
        switch (this.type) {
            case 2:
            case 8:
            case 10:
                break;
            case 7:
                this.target = new SparseArray<>();
                break;
            case 11:
                this.target = new LinkedHashSet<>();
                break;
            default:
                this.target = new HashMap<>();
        }
    }

    /**
     * Builds the transcoder role; transcode needs these Resources.
     */
    public ResourceHolder(Resources resources) {
        this.type = 4;
        this.target = resources;
    }

    /**
     * 获取实例
     * @return ResourceHolder
     */
    public static ResourceHolder getInstance() {
        // The shared instance is built with tag 2 and no target, so getUtdid has no Context until
        // attachContext stores one.
        if (instance == null) {
            instance = new ResourceHolder(2);
        }
        return instance;
    }

    @Override
    public  Resource<BitmapDrawable> transcode(Resource<Bitmap> resource, Options options) {
        // Wraps the Bitmap resource together with the stored Resources, so the BitmapDrawable is
        // created only when it is requested.
        return LazyBitmapDrawableResource.obtain((Resources)this.target, resource);
    }

    @Override
    public  boolean encode(Object data, File file, Options options) {
        InputStream data1 = (InputStream)data;
        // Borrows a 64 KiB byte array from the Glide pool; the finally block returns it whether or
        // not the copy succeeds.
        byte[] buffer = ((ArrayPool)this.target).get(65536, byte[].class);
        boolean success = false;
        OutputStream os = null;

        try {
            os = new FileOutputStream(file);

            int read;
            // Each read copies at most 65 536 bytes until read returns -1, so a 150 000-byte
            // stream needs at least three reads.
            while ((read = data1.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }

            // Closing inside the try makes a failure while closing count as a failed encode; the
            // close in finally is then a second call on a closed stream.
            os.close();
            success = true;
        } catch (IOException e) {
            // Logs only when the tag is enabled at DEBUG level; either way the error is swallowed
            // and false is returned.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }

            ((ArrayPool) this.target).put(buffer);
        }

        return success;
    }

    /**
     * Single fixed segment: every time maps to segment 0, and the first and last segment are both 0.
     */
    @Override
    public int getSegmentNum(long timeUs, long periodDurationUs) {
        return 0;
    }

    @Override
    public  boolean isExplicit() {
        // Reports the segment list as explicitly defined, which here means the single segment
        // described by the methods around it.
        return true;
    }

    @Override
    public  int getFirstSegmentNum() {
        return 0;
    }

    @Override
    public  int getLastSegmentNum(long periodDurationUs) {
        return 0;
    }

    /**
     * Walks the SEI messages in the buffer. Each type and size is a run of bytes summed for as
     * long as a byte equals 255; for example, the bytes 255 and 10 give 265. Matching caption
     * payloads are written to the TrackOutput as one sample at sampleTimeUs, and all other
     * payloads are skipped. The outer loop only ever runs once, ending through the return.
     */
    public void parseSeiMessages(long sampleTimeUs, ParsableByteArray seiBuffer) {
        while(true) {
            // Stops when at most one byte is left, too few for a type byte and a size byte.
            while(seiBuffer.bytesLeft() > 1) {
                int payloadType = 0;
                int value;
                do {
                    value = seiBuffer.readUnsignedByte();
                    payloadType += value;
                } while(value == 255);

                int payloadSize = 0;
                do {
                    value = seiBuffer.readUnsignedByte();
                    payloadSize += value;
                } while(value == 255);

                boolean isEia608 = false;
                // Only type 4 payloads of at least 8 bytes are checked, enough for the 1+2+4+1
                // header bytes read below.
                if (payloadType == 4 && payloadSize >= 8) {
                    int startPosition = seiBuffer.getPosition();
                    int countryCode = seiBuffer.readUnsignedByte();
                    int providerCode = seiBuffer.readUnsignedShort();
                    int userIdentifier = seiBuffer.readInt();
                    int userDataTypeCode = seiBuffer.readUnsignedByte();
                    // Rewinds so the whole payload, header included, is forwarded or skipped from
                    // its start.
                    seiBuffer.setPosition(startPosition);
                    if (countryCode == 181 && providerCode == 49 && userIdentifier == 1195456820 && userDataTypeCode == 3) {
                        isEia608 = true;
                    }
                }

                // sampleData consumes payloadSize bytes and so moves the buffer to the next
                // message, which is why this branch continues without also skipping.
                if (isEia608) {
                    ((TrackOutput) this.target).sampleData(seiBuffer, payloadSize);
                    ((TrackOutput) this.target).sampleMetadata(sampleTimeUs, 1, payloadSize, 0, null);
                    continue;
                }

                // Any payload that does not match is passed over by its declared size.
                seiBuffer.skipBytes(payloadSize);
            }

            return;
        }
    }

    /**
     * Looks up the track for resolvedType in the SparseArray of a type 7 holder. With
     * checkIfExists true, a missing track is created at searchStartTimeUs, stored and returned.
     * With it false, a missing track, or one whose lastTimeUs is still Long.MIN_VALUE, yields
     * null.
     */
    public SparseTrack obtainTrack(boolean checkIfExists, int resolvedType, long searchStartTimeUs) {
        SparseTrack sparseTrack = (SparseTrack) ((SparseArray)this.target).get(resolvedType);
        if (checkIfExists && sparseTrack == null) {
            sparseTrack = new SparseTrack(searchStartTimeUs);
            ((SparseArray)this.target).put(resolvedType, sparseTrack);
        }

        // && binds tighter than ||, so this reads checkIfExists || (sparseTrack != null &&
        // lastTimeUs set).
        return checkIfExists || sparseTrack != null && sparseTrack.lastTimeUs != Long.MIN_VALUE ? sparseTrack : null;
    }

    /**
     * Type 7 empties the track map. Any other type treats a non-null target as a Decompressor and
     * resets it, and leaves a null target alone.
     */
    public void resetState() {
        switch(this.type) {
            case 7:
                ((SparseArray)this.target).clear();
                break;
            default:
                if (this.target != null) {
                    ((Decompressor)this.target).reset();
                }
        }

    }

    /**
     * 上下文 context
     * @param context Context
     */
    public void attachContext(Context context) {
        // StartupGuard.check runs before anything is stored; keeping the application context
        // rather than the one passed in stops the holder from holding on to a shorter-lived
        // context.
        StartupGuard.check();
        target = context.getApplicationContext();
    }

    /**
     * 删除订阅
     * @param item Disposable
     */
    public synchronized void removeItem(Disposable item) {
        ((Set)this.target).remove(item);
    }

    /**
     * get utdid
     * @return its string
     */
    public String getUtdid() {
        // This fallback text is returned if the lookup throws; the error is reported, not
        // rethrown.
        String result = "getUtdidEx";
        try {
            // target must be the Context stored by attachContext.
            result = UTDevice.getUtdid((Context) target);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return result;
    }

    /**
     * Builds the DASH index role: one segment at time zero that lasts the whole period, served by
     * this URI.
     */
    public ResourceHolder(RangedUri segmentUri) {
        this.type = 5;
        this.target = segmentUri;
    }

    public ResourceHolder(Field field) {
        this.type = 9;
        this.target = field;
    }

    /**
     * Builds the caption role, whose output receives the payloads that parseSeiMessages forwards.
     */
    public ResourceHolder(TrackOutput output) {
        this.type = 6;
        this.target = output;
        // The text format is declared once, at construction, before any sample is written to the
        // output.
        output.format(MediaFormat.createTextFormat(null, "application/eia-608", -1, -1L, null));
    }

    /**
     * Ignores segmentNum: the one wrapped RangedUri serves every segment.
     */
    @Override
    public  RangedUri getSegmentUrl(int segmentNum) {
        return (RangedUri) this.target;
    }

    /**
     * Every segment starts at time zero.
     */
    @Override
    public  long getTimeUs(int segmentNum) {
        return 0L;
    }

    /**
     * Builds the encoder role; encode borrows its copy buffer from this pool and returns it there.
     */
    public ResourceHolder(ArrayPool pool) {
        this.type = 3;
        this.target = pool;
    }

    /**
     * Passes the given duration through unchanged, whatever the segment.
     */
    @Override
    public long getDurationUs(int segmentNum, long periodDurationUs) {
        return periodDurationUs;
    }
}
