/*
 * Lists the picked images as rows, each decoded from its file path into a bitmap and given a
 * delete button that passes the row's position to the hosting ProfileUpdateActivity. updateData
 * swaps in a new list and redraws every row.
 */
package com.galvetia.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galvetia.sbmartscollege.ProfileUpdateActivity
import com.galvetia.sbmartscollege.R
import com.nguyenhoanglam.imagepicker.model.Image
import kotlinx.android.synthetic.main.item_profile_image.view.*

class EditProfileImageSelectedAdapter(private val context: Context, private var images: ArrayList<Image>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun updateData(images: ArrayList<Image>) {
        this.images = images
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_profile_image, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.image.setImageBitmap(BitmapFactory.decodeFile(images[position].path))
        // The position is read when the button is clicked, not when the row is bound. A context
        // that is not a ProfileUpdateActivity makes the cast throw.
        holder.itemView.delete_image.setOnClickListener { (context as ProfileUpdateActivity).deleteImage(holder.adapterPosition) }
    }

    override fun getItemCount() = images.size
}
