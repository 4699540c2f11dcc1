/*
 * Shows NotificationSettingItemInfo entries as rows with a name and a switch, letting ListAdapter
 * diff each submitted list with ItemDiffCallback. Every bind shows the primary item, hides the
 * secondary one, and routes switch changes to setItemEnabled with the row index.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model2.NotificationSettingItemInfo
import com.drabenia.android.portalmini.databinding.SwitchListItemBinding
import com.drabenia.android.portalmini.presentation.viewmodel.NotificationSettingViewModel

class SwitchListAdapter(
    private var context: Context,
    private val viewModel: NotificationSettingViewModel
) :
    ListAdapter<NotificationSettingItemInfo, SwitchListAdapter.SwitchViewHolder>(ItemDiffCallback()) {

    override fun onBindViewHolder(holder: SwitchViewHolder, position: Int) {
        val switchItem = getItem(position)
        holder.bind(context, viewModel, switchItem, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwitchViewHolder {
        return SwitchViewHolder.create(parent)
    }

    /**
     * The private constructor makes create the only way to build a holder, so the binding is
     * always inflated against the parent.
     */
    class SwitchViewHolder private constructor (val binding: SwitchListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(context: Context, viewModel: NotificationSettingViewModel,
                switchListItem: NotificationSettingItemInfo, index: Int) {
            binding.primaryItem.visibility = View.VISIBLE
            binding.secondaryItem.visibility = View.GONE
            binding.nameText.text = switchListItem.itemName
            // Clearing the listener first keeps the next line's isChecked update on a recycled row
            // from firing the old listener and calling setItemEnabled with the previous row's
            // index.
            binding.primarySwitch.setOnCheckedChangeListener(null)
            binding.primarySwitch.isChecked = switchListItem.isChecked
            // The index is the position at bind time; toggling passes the new state and that index
            // to the view model.
            binding.primarySwitch.setOnCheckedChangeListener { _, isChecked ->
                viewModel.setItemEnabled(index, isChecked)
            }
        }
        companion object {
            fun create(parent: ViewGroup): SwitchViewHolder {
                return SwitchViewHolder(
                    SwitchListItemBinding.inflateWithRoot(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
        }
    }
}
