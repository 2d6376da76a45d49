/*
 * Shares a video or a general app message by SMS, email, Facebook, Twitter or Google+. share
 * stores the video id, detail and christmas flag in static fields, then sends control to one
 * sender per target. The senders and the public text and image helpers read those fields instead
 * of parameters. Every helper therefore reflects the most recent share call, and callers must set
 * that state through share first.
 */
package com.cyledex.itube.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenvatix.component.FacebookShareActivity;
import com.zenvatix.component.GooglePlusShareActivity;
import com.zenvatix.poptube.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class ShareUtils {
	public static final String KEY_PRIMARY = "YOUR_CONSUMER_KEY";
	public static final String KEY_SECONDARY = "YOUR_CONSUMER_SECRET";

	public static final int SHARE_SMS = 1;
	public static final int SHARE_EMAIL = 2;
	public static final int SHARE_FACEBOOK = 3;
	public static final int SHARE_TWITTER = 4;
	public static final int SHARE_GOOGLE_PLUS = 5;

	/**
	 * Process-wide state written only by share. It is read by every helper below and is shared by
	 * all callers.
	 */
	public static String sharedVideoId;
	public static String sharedDetail;
	public static boolean christmas = false;

	/**
	 * Shares content on different sites.
	 * 
	 * @param context
	 *            the context.
	 * @param shareType
	 *            the kind of share, see final int fields of this class.
	 */
	public static void share(Context context, int shareType, String videoId,
			String detail, boolean isChristmas) {
		// Assigned before dispatch because every sender reads these fields rather than the
		// arguments.
		ShareUtils.christmas = isChristmas;
		ShareUtils.sharedVideoId = videoId;
		ShareUtils.sharedDetail = detail;

		// Any value outside 1 to 5, such as the -1 from an unmatched icon, falls through and does
		// nothing.
		switch (shareType) {
		case SHARE_SMS:
			shareBySms(context);
			break;
		case SHARE_EMAIL:
			shareByEmail(context);
			break;
		case SHARE_FACEBOOK:
			shareOnFacebook(context);
			break;
		case SHARE_TWITTER:
			shareOnTwitter(context);
			break;
		case SHARE_GOOGLE_PLUS:
			shareOnGooglePlus(context);
			break;
		default:
			break;
		}
	}

	/**
	 * With the christmas flag set, returns only the greeting string. Otherwise it returns an
	 * optional line made of the video prefix and id, then the content string, a fixed tag and the
	 * store URL.
	 */
	public static String getShareText(Context context) {
		String shareText;
		if (christmas)
			shareText = context.getString(R.string.merry_christmas);
		else {
			StringBuffer textBuffer = new StringBuffer();
			if (sharedVideoId != null)
				textBuffer.append(context.getString(R.string.share_video_start))
						.append(sharedVideoId).append("\n");
			textBuffer.append(context.getString(R.string.share_content))
					.append(" --PopTube-- ")
					.append(FormatUtils.getStoreUrl(context));
			shareText = textBuffer.toString();
		}
		return shareText;
	}

	/**
	 * Each call for the christmas or no-video case decodes a drawable and inserts a new copy into
	 * the MediaStore. With a video id, the id string itself is parsed as the Uri.
	 */
	public static Uri getShareImageUri(Context context) {
		Uri uri = null;
		if (christmas) {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.postcard);
			String path = MediaStore.Images.Media.insertImage(
					context.getContentResolver(), bitmap, null, null);
			bitmap.recycle();
			uri = Uri.parse(path);
		} else {
			if (sharedVideoId == null) {
				Bitmap bitmap = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.itubeicon);
				String path = MediaStore.Images.Media.insertImage(
						context.getContentResolver(), bitmap, null, null);
				bitmap.recycle();
				if (!TextUtils.isEmpty(path)) {
					uri = Uri.parse(path);
				}
			} else
				uri = Uri.parse(sharedVideoId);
		}
		return uri;
	}

	/**
	 * Gives the same choice as getShareImageUri, but returns the MediaStore path. It returns null
	 * when the flag is unset and a video id exists.
	 */
	public static String getShareImagePath(Context context) {
		String path = null;
		if (christmas) {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.postcard);
			path = MediaStore.Images.Media.insertImage(
					context.getContentResolver(), bitmap, null, null);
			bitmap.recycle();
		} else {
			if (sharedVideoId == null) {
				Bitmap bitmap = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.itubeicon);
				path = MediaStore.Images.Media.insertImage(
						context.getContentResolver(), bitmap, null, null);
				bitmap.recycle();
			}
		}
		return path;
	}

	/**
	 * Returns null when the flag is unset and both video id and detail are present. The icon is
	 * inserted when either one is missing.
	 */
	private static Uri getShareImageUriOrIcon(Context context) {
		Uri uri = null;
		if (christmas) {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.postcard);
			String path = MediaStore.Images.Media.insertImage(
					context.getContentResolver(), bitmap, null, null);
			bitmap.recycle();
			uri = Uri.parse(path);
		} else if (sharedVideoId == null || sharedDetail == null) {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.itubeicon);
			String path = MediaStore.Images.Media.insertImage(
					context.getContentResolver(), bitmap, null, null);
			bitmap.recycle();
			uri = Uri.parse(path);
		}
		return uri;
	}

	/**
	 * The smsto: Uri has no recipient, so the user picks one in the SMS app. Only a missing app is
	 * caught and reported with a toast.
	 */
	private static void shareBySms(Context context) {
		try {
			String shareText = getShareText(context);
			Uri smsUri = Uri.parse("smsto:");
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
			smsIntent.putExtra("sms_body", shareText);
			context.startActivity(smsIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.no_sms_app, Toast.LENGTH_LONG)
					.show();
			e.printStackTrace();
		}
	}

	/**
	 * Any exception here, not only a missing mail app, is reported with the no-email toast.
	 */
	private static void shareByEmail(Context context) {
		try {
			String shareText = getShareText(context);
			Uri emailUri = Uri.parse("mailto:");
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO, emailUri);

			String subject;
			if (christmas)
				subject = context.getString(R.string.merry_christmas);
			else
				subject = sharedVideoId == null ? context
						.getString(R.string.share_content) : context
						.getString(R.string.share_video_start);
			emailIntent
					.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			emailIntent.putExtra(Intent.EXTRA_TEXT, shareText);

			context.startActivity(emailIntent);
		} catch (Exception e) {
			Toast.makeText(context, R.string.no_email_app, Toast.LENGTH_LONG)
					.show();
			e.printStackTrace();
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. No extras are attached
	 * to the intent.
	 */
	private static void shareOnFacebook(Context context) {
		Intent intent = new Intent(context, FacebookShareActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static void shareOnGooglePlus(Context context) {
		Intent intent = new Intent(context, GooglePlusShareActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * The message falls back to the general share text when the flag is set or the id or detail is
	 * missing. Otherwise it is the video prefix and id. Either way it ends with the mention
	 * handle. The method first looks for an installed official Twitter app to send it directly,
	 * and otherwise opens a tweet page in the browser.
	 */
	private static void shareOnTwitter(Context context) {
		final String twitterUrl = "https://twitter.com/intent/tweet?text=%s";
		final String twitterId = "PoptubeService";
		String tweetMessage;
		if (christmas || sharedVideoId == null || sharedDetail == null)
			tweetMessage = new StringBuilder(getShareText(context)).append("\n")
					.append("@").append(twitterId).toString();
		else {
			StringBuilder sb = new StringBuilder(
					context.getString(R.string.share_video_start));
			sb.append("\n").append(sharedVideoId).append("\n").append("@")
					.append(twitterId);
			tweetMessage = sb.toString();
		}

		try {
			Intent tweetIntent = new Intent(Intent.ACTION_SEND);
			tweetIntent.setType("text/plain");

			PackageManager manager = context.getPackageManager();
			List<ResolveInfo> resInfo = manager.queryIntentActivities(
					tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);
			boolean twitterEnabled = false;
			// Scans the text/plain ACTION_SEND handlers and pins the intent to the first one whose
			// package matches the official Twitter app.
			for (ResolveInfo ri : resInfo) {
				if (ri.activityInfo.packageName.toLowerCase().equals(
						"com.twitter.android")) {
					tweetIntent.setClassName(ri.activityInfo.packageName,
							ri.activityInfo.name);
					twitterEnabled = true;
					break;
				}
			}

			if (twitterEnabled) {
				tweetIntent.putExtra(Intent.EXTRA_TEXT, tweetMessage);
				context.startActivity(tweetIntent);
			} else {
				// No Twitter app installed: fall back to the web intent.
				String growthUrl;
				if (sharedVideoId != null) {
					String act = context
							.getString(R.string.share_video_start);
					// Takes the last 11 characters of the id, so a value ending in an 11-character
					// id gives the same result as the bare id. An id shorter than 11 characters
					// throws StringIndexOutOfBoundsException.
					String videoId = "http://youtu.be/"
							+ sharedVideoId.substring(
									sharedVideoId.length() - 11,
									sharedVideoId.length());
					growthUrl = String.format(
							"https://twitter.com/intent/tweet?url=%s&text=%s&via=%s",
							videoId, act, twitterId);
				} else
					growthUrl = String.format(twitterUrl,
							ShareUtils.encodeUrl(tweetMessage));
				Intent growthIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(growthUrl));
				context.startActivity(growthIntent);
			}
		} catch (ActivityNotFoundException e) {
			// A failed direct send retries with the web tweet page and the encoded full message. A
			// second ActivityNotFoundException is not caught.
			e.printStackTrace();
			String growthUrl = String.format(twitterUrl,
					ShareUtils.encodeUrl(tweetMessage));
			Intent growthIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(growthUrl));
			context.startActivity(growthIntent);
		}
	}

	private static void attachFile(Context context, File file) {

	}

	/**
	 * Form-encodes the text, so spaces become '+' and other bytes become %XX. UTF-8 is always
	 * supported by Java, so the catch only rethrows.
	 */
	public static String encodeUrl(String url) {
		try {
			return URLEncoder.encode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("URLEncoder.encode() failed for " + url);
		}
	}
}
