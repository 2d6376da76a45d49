/*
 * Opens media assets by parsing a URL with a VideoParser, which ParserFactory creates for
 * "youtube" on first use. Stream formats are shown in a BaseAdapter whose rows display each
 * format's label. Errors can be delivered to an AssetCallback later by posting an ErrorNotifier to
 * WallManager. onStart reports the service as started only when a registry listener is set.
 */
package com.cyledex.itube.playlist;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvatix.poptube.R;
import com.cyledex.video.ResponseStream;
import com.cyledex.video.StreamInfo;
import com.cyledex.video.VideoParser;
import com.cyledex.config.AppSettings;
import com.cyledex.core.WallManager;
import com.cyledex.factory.ParserFactory;
import com.cyledex.itube.service.AssetService;
import com.cyledex.service.BaseService;
import com.cyledex.service.ServiceRegistry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YoutubeFormatService extends BaseService implements AssetService{
	private VideoParser youtubeService;

	public YoutubeFormatService(Application application, AppSettings appSettings) {
		super(application, appSettings);
	}

	@Override
	public ResponseStream openAsset(String url) throws IOException {
		// The parser is built once and then reused, and any IOException from parsing propagates to
		// the caller.
		if(youtubeService == null) {
			youtubeService = ParserFactory.create(getApplication(), "youtube");
		}
		return youtubeService.parse(url);
	}

    private void notifyError(AssetService.AssetCallback errorCallback, Exception e) {
        // Posting instead of calling onAssetError here means the callback runs from WallManager's
        // queue after this method has returned.
        WallManager.getInstance().post(new ErrorNotifier(this, errorCallback, e));
    }

    public static class FormatAdapter extends BaseAdapter {

        /**
         * Holds the adapter's rows. getCount, getItem and getView all index into this list by
         * position.
         */
        private List<StreamInfo> formats = new ArrayList<StreamInfo>();
        private Activity activity;

        public FormatAdapter(Activity pActivity) {
            activity = pActivity;
        }

        @Override
        public int getCount() {
            return formats.size();
        }

        @Override
        public Object getItem(int position) {
            return formats.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids move whenever the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no recycled view to reuse. attachToRoot is
            // false so that the AdapterView adds the row itself.
            if (convertView == null) {
                LayoutInflater inflater = activity.getLayoutInflater();
                convertView = inflater.inflate(R.layout.youtube_video_format_item, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.video_format);
            // Each row shows only the format's label text.
            textView.setText(formats.get(position).getLabel());
            return convertView;
        }
    }

	@Override
	public void onStart() {
		super.onStart();
		ServiceRegistry.ServiceListener listener = getListener();
		if(listener != null) {
			listener.onServiceStarted(this);
		}
	}
}
