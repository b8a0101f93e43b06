/*
 * RecyclerView holder base: its constructor calls initView then initEvents on the item view,
 * before subclass fields are initialized; subclasses implement bind.
 */
package cn.galvizo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
	public BaseViewHolder(View itemView) {
		super(itemView);

		initView(itemView);
		initEvents(itemView);
	}

	public void initView(View itemView) {
	}

	public void initEvents(View itemView) {
	}

	public abstract void bind(Object item);
}
