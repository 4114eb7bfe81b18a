/*
 * Gives a RecyclerView item click and long click listeners. The constructor registers a
 * child-attach listener that sets two shared View listeners on each item view as it is attached,
 * so recycled views get them again. Those View listeners look up the view's holder and pass its
 * adapter position to whichever item listener is set at the moment of the click.
 */
package de.dorvibex.mm.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item click and long click listeners for a RecyclerView: each item view attached to the list
 * reports its adapter position to them.
 */
public class ItemClickSupport {

	public interface OnItemClickListener {
		void onItemClicked(RecyclerView recyclerView, int position, View v);
	}

	public interface OnItemLongClickListener {
		boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
	}

	private final RecyclerView recyclerView;
	private OnItemClickListener onItemClickListener;
	private OnItemLongClickListener onItemLongClickListener;

	private final View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (onItemClickListener != null) {
				RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
				// getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an adapter change
				// is still pending, and the listener receives that value unchanged.
				onItemClickListener.onItemClicked(recyclerView, holder.getAdapterPosition(), v);
			}
		}
	};

	private final View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			if (onItemLongClickListener != null) {
				RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
				return onItemLongClickListener.onItemLongClicked(recyclerView, holder.getAdapterPosition(), v);
			}
			// Returning false leaves the long click unconsumed when no listener is set.
			return false;
		}
	};

	private ItemClickSupport(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
			@Override
			public void onChildViewAttachedToWindow(@NonNull View view) {
				view.setOnClickListener(onClickListener);
				view.setOnLongClickListener(onLongClickListener);
			}

			@Override
			public void onChildViewDetachedFromWindow(@NonNull View view) {
			}
		});
	}

	public static ItemClickSupport addTo(RecyclerView view) {
		return new ItemClickSupport(view);
	}

	public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
		return this;
	}

	public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
		return this;
	}

}
