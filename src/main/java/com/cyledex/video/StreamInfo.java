package com.cyledex.video;

/**
 * One stream of a video; its name is the format label (e.g. "360p").
 */
public class StreamInfo {
	private String url;
	private int itag;
	private String type;
	private String codecs;
	private String name;

	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public void setItag(int itag) { this.itag = itag; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public void setCodecs(String codecs) { this.codecs = codecs; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getFormat() { return name; }
	public String getLabel() { return name; }
}
