/*
 * Wraps one app's PackageInfo with a trimmed label, its uppercase first letter, a byte size with
 * its formatted text, and installed and system flags, so lists can show and sort apps and pass
 * them between screens. The public constructor derives these values and points the package's
 * source paths at the given APK file. The Parcel constructor must read fields in the same order
 * that writeToParcel writes them: packageInfo, initial, label, size, sizeText, installed. Sorting
 * goes through compareTo, which compares labels ignoring case.
 */
package com.app.backup.data;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.app.backup.util.FileUtils;

public class ApkModel implements Parcelable, Comparable {
    public static final Creator<ApkModel> CREATOR = new Creator<ApkModel>() {
        @Override
        public ApkModel createFromParcel(Parcel parcel) {
            return new ApkModel(parcel);
        }

        @Override
        public ApkModel[] newArray(int i) {
            return new ApkModel[i];
        }
    };
    private PackageInfo packageInfo;
    private char initial;
    private String label;
    private String sizeText;
    private long size;
    private boolean installed = true;
    private boolean system = true;

    public ApkModel(PackageInfo info, String label, long bytes, String apkPath) {
        packageInfo = info;
        this.label = label.trim();
        // Taken from the label before trimming; an empty label makes charAt(0) throw
        // StringIndexOutOfBoundsException.
        this.initial = Character.toUpperCase(label.charAt(0));
        this.size = bytes;
        this.sizeText = FileUtils.formatFileSize(bytes);
        ApplicationInfo applicationInfo = info.applicationInfo;
        // FLAG_SYSTEM is a single bit, so the masked value is either zero for a user app or
        // positive; the field starts true and only this test clears it.
        if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
            system = false;
        }
        // This changes the ApplicationInfo inside the passed PackageInfo, so the caller's object
        // also points at apkPath afterward, and later lookups through getApplicationInfo use that
        // file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            applicationInfo.sourceDir = apkPath;
            applicationInfo.publicSourceDir = apkPath;
        }
    }

    protected ApkModel(Parcel in) {
        packageInfo = in.readParcelable(PackageInfo.class.getClassLoader());
        initial = (char) in.readInt();
        label = in.readString();
        size = in.readLong();
        sizeText = in.readString();
        installed = in.readByte() != 0;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public ApplicationInfo getApplicationInfo() {
        return packageInfo.applicationInfo;
    }

    public String getPackageName() {
        return packageInfo.packageName;
    }

    public String getVersionName() {
        return packageInfo.versionName;
    }

    public String getSizeText() {
        return sizeText;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSystem() {
        return system;
    }

    public int compareByLabel(@NonNull ApkModel another) {
        return label.compareToIgnoreCase(another.label);
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // The cast is unchecked, so comparing with anything other than an ApkModel throws
        // ClassCastException.
        return compareByLabel((ApkModel) o);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(packageInfo, flags);
        dest.writeInt(initial);
        dest.writeString(label);
        dest.writeLong(size);
        dest.writeString(sizeText);
        dest.writeByte((byte) (installed ? 1 : 0));
    }
}
