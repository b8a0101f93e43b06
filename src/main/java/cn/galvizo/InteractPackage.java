package cn.galvizo;

/**
 * Command ids of the interactive (news/info) packets that share the goods info title reply.
 */
public final class InteractPackage {

	/** The news titles of a goods: the older version of the info title packet (909). */
	public static final int TYPE_GET_GOODS_NEWS_TITLE = 907;

	private InteractPackage() {
	}
}
