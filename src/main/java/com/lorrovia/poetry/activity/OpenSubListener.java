/*
 * Opens PoetrySubActivity for the shown poetry, passing its id under type_id_i; the index screen
 * stays open beneath it.
 */
package com.lorrovia.poetry.activity;

import android.content.Intent;
import android.view.View;

class OpenSubListener implements View.OnClickListener
{
    OpenSubListener(PoetryIndexActivity owner)
    {
        this.owner = owner;
    }

    public void onClick(View v)
    {
        Intent i = new Intent(owner, PoetrySubActivity.class);
        i.putExtra("type_id_i", owner.poetry.getId());
        owner.startActivity(i);
    }

    final PoetryIndexActivity owner;
}
