/*
 * Drives a team management list whose row kind depends on position. Position 0 is a header card
 * with the team avatar, the creation date and a label that depends on the user's role. Position 1
 * is a name row with an optional edit icon, and every later position is a member row.
 * getItemViewType gives each position's code, onCreateViewHolder turns that code into a layout and
 * a holder class, and onBindViewHolder fills the holder from items at the same position. Taps
 * reach the TeamActions listener through click listeners or confirmation dialogs.
 */
package com.quarolia.zsdd.team.mine

import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quarolia.resources.R
import click.EditIconClickListener
import listener.ActionClickListener
import ui.dialog.MessageDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * items must hold the header pair at index 0 and the name pair at index 1, because getItemViewType
 * and updateTeamName address those indices directly.
 */
class TeamManagerAdapter(
    optionListener: TeamActions,
    var isManager: Boolean,
    val items: MutableList<TeamMemberPair>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * It is set once in init from the constructor argument and handed to every holder that is
     * created.
     */
    private val optionListener: TeamActions

    init {
        this.optionListener = optionListener
    }

    /**
     * This needs at least two items, or items[1] throws IndexOutOfBoundsException. If that pair
     * has no member, the name is dropped but row 1 is still redrawn.
     */
    fun updateTeamName(name: String) {
        items[1].member?.name = name
        notifyItemChanged(1)
    }

    /**
     * Branches on the holder's class rather than the view type. Click listeners are attached again
     * on every bind, so a recycled holder acts on its current row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ManagerViewHolder) {
            val value = items[position]
            val team = value.team
            val member = value.member
            holder.binding.addressText.text = team?.name
            // A missing member gives 0, which takes the date branch. The value -1 marks a row with
            // no team yet and shows the create-team prompt instead.
            val createdAt = member?.createdAt ?: 0L
            // This is the item View, so Context calls go through its context property, and
            // Glide.with receives the View itself.
            val context = holder.itemView
            if (createdAt == -1L) {
                holder.binding.nameText.text =
                    context.context.getString(R.string.fc_team_name_tip_create_team)
            } else {
                // The device's time zone and default locale decide the formatted day. A null
                // member shows "--" instead.
                val time: String = member?.let {
                    SimpleDateFormat(
                        "yyyy/MM/dd",
                        Locale.getDefault()
                    ).format(Date(it.createdAt))
                } ?: "--"

                val tips = context.context.getString(
                    R.string.fc_team_tips_created_date, time
                )
                val spannableString = SpannableStringBuilder(tips)
                // Only the first occurrence of the date inside the localized sentence is coloured.
                // If the template does not contain it verbatim, start is -1 and no span is set.
                // For example, a date starting at index 8 gets a span from 8 to 18, since the
                // pattern always gives 10 characters.
                val start = tips.indexOf(time)
                val end = start + time.length
                if (start >= 0) {
                    spannableString.setSpan(
                        ForegroundColorSpan(context.context.resources.getColor(R.color.colorPrimaryDark)),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                holder.binding.nameText.text = spannableString
            }

            Glide.with(context).load(team?.headerUrl ?: "").into(holder.binding.avatar)

            // Owner rows get the operations-log label in the primary colour, hidden for the -1
            // placeholder. Every other row gets the exit label in the error colour, and it is
            // always visible.
            if (team?.isOwner == true) {
                holder.binding.phoneText.visibility =
                    if (createdAt == -1L) View.GONE else View.VISIBLE
                holder.binding.emailText.text =
                    context.context.getText(R.string.fc_team_user_role_owner)
                holder.binding.phoneText.text =
                    context.context.getText(R.string.fc_team_operations_log)
                // Context.getColor exists from API 23, so older devices fall back to
                // Resources.getColor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.binding.phoneText.setTextColor(context.context.getColor(R.color.colorPrimaryDark))
                } else {
                    holder.binding.phoneText.setTextColor(context.context.resources.getColor(R.color.colorPrimaryDark))
                }
                holder.binding.phoneText.background =
                    context.context.getDrawable(R.drawable.bg_circle_white_border_primary_drak_2dp)
            } else {
                holder.binding.phoneText.visibility = View.VISIBLE
                holder.binding.emailText.text =
                    context.context.getText(R.string.fc_team_user_role_user)
                holder.binding.phoneText.text =
                    context.context.getText(R.string.menu_title_exit_team)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.binding.phoneText.setTextColor(context.context.getColor(R.color.ts_button_border_color_error))
                } else {
                    holder.binding.phoneText.setTextColor(context.context.resources.getColor(R.color.ts_button_border_color_error))
                }
                holder.binding.phoneText.background =
                    context.context.getDrawable(R.drawable.bg_circle_white_border_error_2dp)
            }
            holder.binding.phoneText.setOnClickListener(
                TeamActionClickListener(
                    value,
                    holder
                )
            )
            holder.binding.image.setOnClickListener(
                ActionClickListener(
                    9,
                    holder
                )
            )
            // Logout, confirmed first (the type 10 branch of app/subscribe/ui/DispatchClickListener).
            holder.binding.avatar.setOnClickListener { v ->
                MessageDialog(v.context).apply {
                    setMessageText(R.string.teamexit_message)
                    setNegativeText(R.string.cancel)
                    setPositiveText(R.string.teamexit_button)
                    // The interceptor only receives the holder, so it reaches logout through the
                    // holder's listener, whatever row is bound.
                    keyInterceptor = LogoutDialogAction(holder)
                }.show()
            }
        } else if (holder is OptionViewHolder) {
            val item = items[position]
            val member = item.member
            holder.binding.value.titleText.text = member?.name
            val showEdit = holder.selectable
            val image = holder.binding.value.actionIcon
            // INVISIBLE rather than GONE keeps the icon's space, so the title stays in the same
            // place either way.
            image.visibility = if (showEdit) View.VISIBLE else View.INVISIBLE
            image.setOnClickListener(
                EditIconClickListener(
                    9,
                    holder
                )
            )
        } else if (holder is MemberViewHolder) {
            val item = items[position]
            val team = item.team
            val member = item.member
            val statusText = holder.binding.statusText
            // The status line appears only on the signed-in user's own row. Status and sortOrder
            // default to 0 when there is no member.
            statusText.visibility = if (team?.isCurrentUser == true) View.VISIBLE else View.GONE
            val context = holder.itemView.context
            statusText.text =
                context.getString(
                    R.string.fc_team_user_status,
                    (member?.status ?: 0).toString(), (member?.sortOrder ?: 0).toString()
                )
            holder.binding.nameText.text = team?.name
            Glide.with(holder.itemView).load(team?.headerUrl ?: "")
                .into(holder.binding.avatar)
            val roleText = holder.binding.roleText
            if (team?.isOwner == true) {
                roleText.text = context.getText(R.string.fc_team_user_role_owner)
            } else {
                roleText.text = context.getText(R.string.fc_team_user_role_user)
            }
            val remove = holder.binding.removeButton
            // Removal is offered only by holders created while isManager was true, and never on
            // the owner's row.
            remove.visibility = if (holder.showRemove && team?.isOwner != true) View.VISIBLE else View.GONE
            // Removal, confirmed first (kind 1 of home/ActionClickListener).
            remove.setOnClickListener { v ->
                MessageDialog(v.context).apply {
                    setMessageText(R.string.fc_team_tip_remove_member)
                    setNegativeText(R.string.cancel)
                    setPositiveText(R.string.str_dialog_positive)
                    // This captures the item from this bind, so the dialog acts on the row that
                    // was tapped even if the holder is rebound later.
                    keyInterceptor = ItemDeleteDialogAction(item, holder)
                }.show()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown codes fall back to NONE. For example, code 2 maps to MEMBER and code 5 maps to
        // NONE, and both inflate member_option_card and build a MemberViewHolder.
        val type =
            ItemType.values().firstOrNull { itemType -> itemType.typeCode == viewType }
                ?: ItemType.NONE
        // This is a LayoutInflater. Inflating with attachToRoot false takes layout params from
        // parent but leaves the attaching to RecyclerView.
        val context = LayoutInflater.from(parent.context)
        val view = when (type) {
            ItemType.HEADER -> context.inflate(
                R.layout.mine_avatar_card, parent, false
            )
            ItemType.NAME -> context.inflate(
                R.layout.mine_option_card, parent, false
            )
            else -> context.inflate(
                R.layout.member_option_card, parent, false
            )
        }

        // Only its viewType and showEdit are read. isManager becomes the edit flag for the name
        // row and the remove flag for member rows, fixed when the holder is created.
        val holder = ItemHolder(type, isManager, view, optionListener)
        return when (holder.viewType) {
            ItemType.HEADER -> ManagerViewHolder(view, optionListener)
            ItemType.NAME -> OptionViewHolder(holder.showEdit, view, optionListener)
            ItemType.NONE -> MemberViewHolder(holder.showEdit, view, optionListener)
            else -> MemberViewHolder(holder.showEdit, view, optionListener)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The codes match ItemType.typeCode, and NONE is never produced here.
     */
    override fun getItemViewType(position: Int): Int =
        when (position) {
            0 -> 0
            1 -> 1
            else -> 2
        }

    enum class ItemType(val typeCode: Int) {
        NONE(-1),
        HEADER(0),
        NAME(1),
        MEMBER(2)
    }
}
