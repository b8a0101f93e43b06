/*
 * Mutable holder for four strings named title, url, path and extra, with no checks on any of them.
 */
package cn.galvizo;

public final class StringQuad {
	private String title;
	private String url;
	private String path;
	private String extra;

	public StringQuad(String title, String url, String path, String extra) {
		this.title = title;
		this.url = url;
		this.path = path;
		this.extra = extra;
	}

	public StringQuad() {
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getPath() {
		return path;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final String getExtra() {
		return extra;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	@Override
	public final String toString() {
		// Returns the title when it is set, and otherwise Object's default class-name-and-hash
		// text, so the result is never null.
		return (title != null) ? title : super.toString();
	}
}
