/*
 * Shows a list of chat entries in a RecyclerView. Each row's layout comes from the device type
 * given at construction and, for some devices, from the entry's own itemType or param.
 * getItemViewType maps that pair to one of the ids in the companion object, onCreateViewHolder
 * inflates the matching layout into a holder, and onBindViewHolder dispatches on the holder's
 * class to one show method. Each show method reads list[position], turns its param into text or a
 * tip list, and uses the entry's type field to decide which views are visible.
 */
package com.mimemex.speech.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mimemex.speech.R
import com.mimemex.speech.entity.ChatEntity
import com.mimemex.speech.entity.SpeechWeatherEntity
import com.mimemex.speech.entity.TipEntity
import com.mimemex.speech.manager.MimemexSpeechConfig
import com.mimemex.speech.util.GetPropParseUtil
import com.mimemex.speech.util.SpeechUtil

/**
 * list is indexed directly by position in every callback. type is nullable, and a null type falls
 * to the else branch of getItemViewType, which gives the phone layouts.
 */
class SpeechAdapter(
    private val list: List<ChatEntity>,
    private val type: MimemexSpeechConfig.Type?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Range hood and magic mirror get their own ids even though they reuse the fridge and speaker
     * holders and layouts, so RecyclerView keeps their recycled views in separate pools.
     * TYPE_PHONE is never matched by name in onCreateViewHolder; it reaches the else branch along
     * with any unknown id.
     */
    companion object {
        private const val TYPE_FRIDGE_FACE = 1
        private const val TYPE_SPEAKER = 2
        private const val TYPE_SPEAKER_WEATHER = 3
        private const val TYPE_RANGE_HOOD = 4
        private const val TYPE_MAGIC_MIRROR = 5
        private const val TYPE_MAGIC_MIRROR_WEATHER = 6
        private const val TYPE_HOME_PAD = 7
        private const val TYPE_PHONE = 8
        private const val TYPE_PHONE_EXTRA = 9
    }

    /**
     * Each branch inflates with attachToRoot false because RecyclerView attaches the row itself.
     * The holder class chosen here is what onBindViewHolder switches on, so view types that share
     * a holder class also share a bind method.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            TYPE_FRIDGE_FACE -> FridgeFaceHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_holder_chat_fridge_face,
                    parent,
                    false
                )
            )

            TYPE_SPEAKER -> SpeakerHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_holder_chat_speaker,
                    parent,
                    false
                )
            )

            TYPE_SPEAKER_WEATHER -> SpeakerWeatherHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_holder_chat_speaker_weather,
                    parent,
                    false
                )
            )

            TYPE_RANGE_HOOD -> FridgeFaceHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_holder_chat_fridge_face,
                    parent,
                    false
                )
            )

            TYPE_MAGIC_MIRROR -> SpeakerHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_holder_chat_speaker,
                    parent,
                    false
                )
            )

            TYPE_MAGIC_MIRROR_WEATHER -> SpeakerWeatherHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_holder_chat_speaker_weather,
                    parent,
                    false
                )
            )

            TYPE_HOME_PAD -> HomePadHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.view_holder_chat_home_pad, parent, false)
            )

            TYPE_PHONE_EXTRA -> PhoneExtraHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.view_holder_chat_phone_extra, parent, false)
            )

            else -> PhoneHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.view_holder_chat_phone, parent, false)
            )
        }

    /**
     * Dispatch is by holder class, not by view type, so a TYPE_RANGE_HOOD row binds exactly like a
     * fridge row. None of the holder classes extends another, so the order of the branches has no
     * effect.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FridgeFaceHolder -> showFridgeFaceItem(holder, position)
            is SpeakerHolder -> showSpeakerItem(holder, position)
            is SpeakerWeatherHolder -> showSpeakerWeatherItem(holder, position)
            is HomePadHolder -> showHomePadItem(holder, position)
            is PhoneExtraHolder -> showPhoneExtraItem(holder, position)
            is PhoneHolder -> showPhoneItem(holder, position)
        }
    }

    /**
     * Because the count is list.size, every position passed to the other callbacks is a valid
     * index into list.
     */
    override fun getItemCount(): Int = list.size

    /**
     * The result depends on the constructor type and, for speaker, mirror and phone-like devices,
     * also on the entry at position. Example: a DEVICE_SPEAKER entry whose itemType equals
     * "speaker_weather" gives TYPE_SPEAKER_WEATHER (3), and any other itemType gives TYPE_SPEAKER
     * (2). Every type not listed, including null, gives TYPE_PHONE_EXTRA when param is a
     * MutableList and TYPE_PHONE otherwise.
     */
    override fun getItemViewType(position: Int): Int {
        return when (type) {
            MimemexSpeechConfig.Type.DEVICE_FRIDGE_21_FACE_4_MIC,
            MimemexSpeechConfig.Type.DEVICE_FRIDGE_15_FACE_2_MIC -> TYPE_FRIDGE_FACE
            MimemexSpeechConfig.Type.DEVICE_HOME_PAD -> TYPE_HOME_PAD
            MimemexSpeechConfig.Type.DEVICE_RANGE_HOOD -> TYPE_RANGE_HOOD
            MimemexSpeechConfig.Type.DEVICE_SPEAKER ->
                if (list[position].itemType == "speaker_weather")
                    TYPE_SPEAKER_WEATHER else TYPE_SPEAKER

            MimemexSpeechConfig.Type.DEVICE_MAGIC_MIRROR,
            MimemexSpeechConfig.Type.DEVICE_MAGIC_MIRROR_1_MIC,
            MimemexSpeechConfig.Type.DEVICE_MAGIC_MIRROR_2_MIC ->
                if (list[position].itemType == "speaker_weather")
                    TYPE_MAGIC_MIRROR_WEATHER else TYPE_MAGIC_MIRROR

            else -> if (list[position].param is MutableList<*>) TYPE_PHONE_EXTRA else TYPE_PHONE
        }
    }

    /**
     * Views are looked up once per holder. Every field is nullable and every use goes through ?.,
     * so a layout that lacks one of these ids has that view skipped.
     */
    class FridgeFaceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mFirstTextView: TextView? = itemView.findViewById(R.id.holder_speech_fridge_first)
        val mFridgeTextView: TextView? = itemView.findViewById(R.id.holder_speech_fridge_text)
        val mPeopleTextView: TextView? = itemView.findViewById(R.id.holder_speech_people_text)
    }

    class SpeakerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val asrTextView: TextView? = itemView.findViewById(R.id.holder_speech_speaker_asr)
        val ttsTextView: TextView? = itemView.findViewById(R.id.holder_speech_speaker_tts)
    }

    class HomePadHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val asrTextView: TextView? = itemView.findViewById(R.id.holder_home_pad_speaker_asr)
        val ttsTextView: TextView? = itemView.findViewById(R.id.holder_home_pad_speaker_tts)
    }

    class PhoneHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val asrTextView: TextView? = itemView.findViewById(R.id.holder_phone_asr)
        val ttsTextView: TextView? = itemView.findViewById(R.id.holder_phone_tts)
    }

    class PhoneExtraHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * recyclerView shows the entry's TipEntity items. gapView is a separator that is hidden
         * only on the first row.
         */
        val recyclerView: RecyclerView? = itemView.findViewById(R.id.holder_phone_tip_list)
        val gapView: View? = itemView.findViewById(R.id.holder_phone_divide)
    }

    /**
     * Filled by showSpeakerWeatherItem from a SpeechWeatherEntity. imageView is handed to
     * SpeechUtil.setWeatherIconForChat together with the combined description text.
     */
    class SpeakerWeatherHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tempTextView: TextView? = itemView.findViewById(R.id.holder_speech_speaker_weather_temp)
        val cityTextView: TextView? = itemView.findViewById(R.id.holder_speech_speaker_weather_city)
        val descTextView: TextView? = itemView.findViewById(R.id.holder_speech_speaker_weather_desc)
        val windTextView: TextView? = itemView.findViewById(R.id.holder_speech_speaker_weather_wind)
        val imageView: ImageView? = itemView.findViewById(R.id.holder_speech_speaker_weather_icon)
    }

    /**
     * Fridge, RangeHood
     */
    private fun showFridgeFaceItem(holder: FridgeFaceHolder, position: Int) {
        list[position].apply {
            // Rows with type 1 use the fridge text view and hide the people view. Any other type
            // value uses only the people view.
            if (this.type == 1) {
                holder.mFridgeTextView?.visibility = View.VISIBLE
                holder.mPeopleTextView?.visibility = View.GONE

                if (position == 0) {
                    // Only a first row whose param equals this exact literal is split on the
                    // full-width comma "，". The part before the comma goes to mFirstTextView and
                    // the part after goes to mFridgeTextView. Any other first row hides
                    // mFirstTextView.
                    if (this.param == "我在，有什么可以帮你") {
                        val strParam = GetPropParseUtil.parseString(this.param
                            ?: "null，null")
                        val split = strParam.split("，")

                        holder.mFirstTextView?.visibility = View.VISIBLE
                        holder.mFirstTextView?.text = split[0]
                        holder.mFridgeTextView?.text = split[1]
                    } else {
                        holder.mFirstTextView?.visibility = View.GONE
                        holder.mFridgeTextView?.text =
                            GetPropParseUtil.parseString(this.param
                                ?: "")
                    }
                } else {
                    // Rows after the first always hide mFirstTextView, because a recycled holder
                    // may have shown it for position 0.
                    holder.mFirstTextView?.visibility = View.GONE
                    holder.mFridgeTextView?.text =
                        GetPropParseUtil.parseString(this.param
                            ?: "")
                }
            } else {
                // Every view's visibility is set in both branches because holders are reused
                // across entries of either type.
                holder.mFirstTextView?.visibility = View.GONE
                holder.mFridgeTextView?.visibility = View.GONE
                holder.mPeopleTextView?.visibility = View.VISIBLE
                holder.mPeopleTextView?.text =
                    GetPropParseUtil.parseString(this.param
                        ?: "")
            }
        }
    }

    /**
     * Speaker, MagicMirror
     */
    private fun showSpeakerItem(holder: SpeakerHolder, position: Int) {
        list[position].apply {
            // The text is parsed once and then written to whichever view stays visible. A null
            // param is passed as an empty string.
            val string = GetPropParseUtil.parseString(this.param ?: "")

            if (this.type == 1) {
                holder.ttsTextView?.visibility = View.VISIBLE
                holder.asrTextView?.visibility = View.GONE
                holder.ttsTextView?.text = string
            } else {
                holder.ttsTextView?.visibility = View.GONE
                holder.asrTextView?.visibility = View.VISIBLE
                holder.asrTextView?.text = string
            }
        }
    }

    /**
     * Same binding as showSpeakerItem, against the ids of the home pad layout.
     */
    private fun showHomePadItem(holder: HomePadHolder, position: Int) {
        list[position].apply {
            val string = GetPropParseUtil.parseString(this.param ?: "")

            if (this.type == 1) {
                holder.ttsTextView?.visibility = View.VISIBLE
                holder.asrTextView?.visibility = View.GONE
                holder.ttsTextView?.text = string
            } else {
                holder.ttsTextView?.visibility = View.GONE
                holder.asrTextView?.visibility = View.VISIBLE
                holder.asrTextView?.text = string
            }
        }
    }

    /**
     * Same binding again, against the ids of the phone layout. It is used for phone-like rows
     * whose param is not a MutableList.
     */
    private fun showPhoneItem(holder: PhoneHolder, position: Int) {
        list[position].apply {
            val string = GetPropParseUtil.parseString(this.param ?: "")

            if (this.type == 1) {
                holder.ttsTextView?.visibility = View.VISIBLE
                holder.asrTextView?.visibility = View.GONE
                holder.ttsTextView?.text = string
            } else {
                holder.ttsTextView?.visibility = View.GONE
                holder.asrTextView?.visibility = View.VISIBLE
                holder.asrTextView?.text = string
            }
        }
    }

    private fun showPhoneExtraItem(holder: PhoneExtraHolder, position: Int) {
        list[position].apply {
            // getItemViewType sends only entries whose param is a MutableList to this holder.
            // Elements that are not TipEntity are dropped, so a param of three items with one
            // TipEntity shows one tip.
            val tempList = this.param as? MutableList<*>

            val tipList = mutableListOf<TipEntity>()
            if (tempList != null) {
                for (i in tempList) {
                    if (i is TipEntity) {
                        tipList.add(i)
                    }
                }
            }
            // A new TipAdapter and a new LinearLayoutManager are set on every bind, replacing
            // whatever a recycled holder had. The layout manager is built with the application
            // context.
            val adapter = TipAdapter(tipList)
            holder.recyclerView?.apply {
                layoutManager = LinearLayoutManager(holder.recyclerView?.context?.applicationContext)
            }
            holder.recyclerView?.adapter = adapter

            // The divider is hidden only at position 0 and shown at every other position.
            holder.gapView?.visibility = if (position == 0) View.GONE
            else View.VISIBLE
        }
    }

    private fun showSpeakerWeatherItem(holder: SpeakerWeatherHolder, position: Int) {
        list[position].apply {
            // A param that is not a SpeechWeatherEntity becomes null here.
            val entity = this.param as? SpeechWeatherEntity

            // Only an empty forecast list clears the row and returns early. A null entity or null
            // list carries on with null fields, so the texts below can contain "null".
            if (entity?.forecastChoose?.size == 0) {
                holder.cityTextView?.text = ""
                holder.tempTextView?.text = ""
                holder.windTextView?.text = ""
                holder.descTextView?.text = ""
                holder.imageView?.setImageDrawable(null)
                return
            }
            val cityName = entity?.cityName
            // Only the first forecast entry is read. Example: windLevelDay 3 gives "3级".
            val wind = "${entity?.forecastChoose?.get(0)?.windLevelDay}级"
            // When the night and day temperatures are equal, only the night value is shown, with
            // no ℃ suffix. Otherwise night 18 and day 26 give "18~26℃".
            val temp = if (entity?.forecastChoose?.get(0)?.tempNight == entity?.forecastChoose?.get(0)?.tempDay) {
                entity?.forecastChoose?.get(0)?.tempNight
            } else {
                "${entity?.forecastChoose?.get(0)?.tempNight}~${entity?.forecastChoose?.get(0)?.tempDay}℃"
            }
            // When the day and night conditions match, one condition is shown. Differing
            // conditions are joined day first, then night, with 转 between them, as in "A转B".
            val desc = if (entity?.forecastChoose?.get(0)?.conditionDay == entity?.forecastChoose?.get(0)?.conditionNight) {
                entity?.forecastChoose?.get(0)?.conditionDay
            } else {
                "${entity?.forecastChoose?.get(0)?.conditionDay}转${entity?.forecastChoose?.get(0)?.conditionNight}"
            }
            holder.cityTextView?.text = cityName
            holder.tempTextView?.text = temp
            holder.windTextView?.text = wind
            holder.descTextView?.text = desc
            // The icon is chosen from the combined desc text, not from the raw day or night
            // condition.
            SpeechUtil.setWeatherIconForChat(holder.imageView, desc)
        }
    }
}
