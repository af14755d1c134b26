package com.syrino.android.features.media.data;

import android.net.Uri;

/** A file the member picked on the device: where it is and its MIME type. Java, so that isImage() reads both as a call and as a property. */
public class LocalFileInfo
{
	public final Uri uri;
	public final String type;

	public LocalFileInfo(Uri uri, String type)
	{
		this.uri = uri;
		this.type = type;
	}

	public boolean isImage() { return type != null && type.startsWith("image/"); }
}
