/*
 * Orders IndexedItem objects by sort key: "@" comes before every other key, "#" after every other
 * key, and the rest follow String.compareTo. Equal keys give 0, and a null sort key throws.
 */
package cn.galvizo;

import java.util.Comparator;

public final class PinyinComparator implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		IndexedItem p1 = (IndexedItem) lhs;
		IndexedItem p2 = (IndexedItem) rhs;
		
		if(p1.getSortKey().equals(p2.getSortKey())){
			return 0;
		}else if(p1.getSortKey().equals("@")){
			return -1;
		}else if(p2.getSortKey().equals("#")){
			return -1;
		}else if(p1.getSortKey().equals("#")){
			return 1;
		}else if(p2.getSortKey().equals("@")){
			return 1;
		}else{
			return p1.getSortKey().compareTo(p2.getSortKey());
		}
	}

}
