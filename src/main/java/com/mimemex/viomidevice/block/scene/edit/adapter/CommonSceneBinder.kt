/*
 * Turns each Scene into a common-scene list row built from ItemCommonSceneBinding.
 * onCreateViewHolder inflates the binding, and onBindViewHolder passes the scene and the callback
 * to CommonHolder.render. render fills two horizontal icon lists, trigger icons and action icons
 * with a link icon between them, and sends clicks on the row to the callback.
 */
package com.mimemex.viomidevice.block.scene.edit.adapter

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mimemex.devicelib.bean.Scene
import com.mimemex.viomidevice.adapter.DeviceIconAdapter
import com.mimemex.viomidevice.block.scene.util.SceneUtils
import com.mimemex.viomidevice.databinding.ItemCommonSceneBinding
import com.mimemex.viomidevice.model.bean.MySceneIcon
import me.drakeet.multitype.ItemViewBinder

/**
 * Title:常用场景界面
 */
class CommonSceneBinder(val callBack: ClickSceneCallBack) : ItemViewBinder<Scene, CommonSceneBinder.CommonHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CommonHolder {
        val itemView = ItemCommonSceneBinding.inflate(inflater)
        return CommonHolder(itemView)
    }

    override fun onBindViewHolder(holder: CommonHolder, item: Scene) {
        holder.render(item,callBack)
    }

    class CommonHolder(val binding: ItemCommonSceneBinding) : RecyclerView.ViewHolder(binding!!.root) {
        fun render(scene: Scene,callBack: ClickSceneCallBack) {
            binding.sceneName.text=scene.name
            //触发Icon
            val imgManager= LinearLayoutManager(binding.root.context,LinearLayoutManager.HORIZONTAL,false)
            binding.rvDeviceIcon.layoutManager=imgManager
            // The listener returns false, so it consumes no touch and events go on to normal
            // handling.
            binding.rvDeviceIcon.setOnTouchListener { view, motionEvent -> false }
            // triggerData stays null when triggers is null or empty, and that null selects the
            // fallback icon below.
            var triggerData: MutableList<MySceneIcon>?=null
            scene.triggers?.let { listTrigger->
                listTrigger.ifEmpty {
                    null
                }?.let {  listTrig->
                    triggerData=ArrayList()
                    for ((index,trigger) in listTrig.withIndex()){
                        // Only the first three triggers become icons; for example, five triggers
                        // give three icons. exeMode 5 marks an image-URL icon, the same meaning
                        // the action branch below gives it.
                        if (index<3){
                            val mySceneIcon=MySceneIcon()
                            mySceneIcon.exeMode=5
                            mySceneIcon.imgUrl=trigger.imgUrl
                            triggerData?.add(mySceneIcon)
                        }
                    }
                }
            }
            // With no triggers, one icon made from the scene's own imgUrl is shown instead.
            if (triggerData==null){
                triggerData= mutableListOf(MySceneIcon().also { myIcon->
                    myIcon.exeMode=5
                    myIcon.imgUrl=scene.imgUrl
                })
            }
            // The adapter gets its own copy of the list.
            binding.rvDeviceIcon.adapter=DeviceIconAdapter(ArrayList(triggerData!!))
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                binding.rvDeviceIcon.isFocusable=false
            }
            //执行Icon
            val sceneManger=LinearLayoutManager(binding.root.context,LinearLayoutManager.HORIZONTAL,false)
            binding.rvSceneIcon.layoutManager=sceneManger
            binding.rvSceneIcon.setOnTouchListener { view, motionEvent -> false }
            val listData: MutableList<MySceneIcon> = ArrayList()
            // For house-cool scenes the action list is hidden and not refilled, so on a recycled
            // row it keeps the earlier adapter, out of sight.
            if (scene.isHouseCool){
                binding.rvSceneIcon.visibility= View.GONE
                binding.ivLink.visibility=View.GONE
            }else{
                binding.rvSceneIcon.visibility= View.VISIBLE
                binding.ivLink.visibility=View.VISIBLE
                scene.actions.forEach {
                    val mySceneIcon=MySceneIcon()
                    mySceneIcon.exeMode=it.exeMode
                    // Modes 1 to 4 take a local icon resource from SceneUtils and mode 5 takes an
                    // image URL. Any other mode sets neither, but the entry is still added with
                    // that exeMode.
                    when(it.exeMode){
                        1, 2,3,4-> mySceneIcon.iconId= SceneUtils.getSceneThenIcon(it)
                        5-> mySceneIcon.imgUrl=it.imgUrl
                    }
                    listData.add(mySceneIcon)
                }
                binding.rvSceneIcon.adapter=DeviceIconAdapter(ArrayList(listData))
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                    binding.rvSceneIcon.isFocusable=false
                }
            }
            // Only a click on the row layout reports the scene; the icon lists do not take over
            // touches.
            binding.rlSceneLayout.setOnClickListener { callBack.clickSceneCall(scene) }
        }
    }
}
