// Replacement for the pickmedialib media item (also called `l` by some callers): path, name,
// duration in ms and size in bytes of one local media file.
package com.quexin.pickmedialib;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaModel implements Parcelable {
    private final String path;
    private final String name;
    private final long duration;
    private final long size;

    public MediaModel(String path, String name, long duration, long size) {
        this.path = path;
        this.name = name;
        this.duration = duration;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(duration);
        dest.writeLong(size);
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in.readString(), in.readString(), in.readLong(), in.readLong());
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
