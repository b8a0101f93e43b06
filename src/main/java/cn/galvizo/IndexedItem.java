package cn.galvizo;

/**
 * Mutable holder that pairs a display label and a sort key with a value of any type.
 * PinyinComparator orders these items by sortKey.
 */
public final class  IndexedItem<T> {

	private String label;
	private String sortKey;
	private T value;
	
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}

}
