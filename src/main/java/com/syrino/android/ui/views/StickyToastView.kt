/*
 * Horizontal bar with a title, a right-side icon and a spinner, built from a view binding. Each
 * constructor inflates the binding, applies a style chosen by ifDarkLight, then reads the XML
 * title and icon. The icon and spinner share the right slot: showing one hides the other, but
 * hiding one never shows the other.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.syrino.android.R
import com.syrino.android.databinding.StickyToastLayoutBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.alterPaddingRes
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible

class StickyToastView: LinearLayout
{
	private val binding: StickyToastLayoutBinding

	@JvmOverloads
	constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
			super(context, attrs, defStyleAttr)
	{
		binding = StickyToastLayoutBinding.inflate(LayoutInflater.from(this.context), this)
		setStyle(ifDarkLight(Style.LIGHT, Style.DEFAULT))
		applyAttributes(context, attrs, defStyleAttr)
	}

	// Same steps as the other constructor, except that defStyleRes is also passed on to the
	// styled-attribute lookup.
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
			super(context, attrs, defStyleAttr, defStyleRes)
	{
		binding = StickyToastLayoutBinding.inflate(LayoutInflater.from(this.context), this)
		setStyle(ifDarkLight(Style.LIGHT, Style.DEFAULT))
		applyAttributes(context, attrs, defStyleAttr, defStyleRes)
	}

	private fun applyAttributes(
		context: Context,
		attrs: AttributeSet?,
		defStyleAttr: Int,
		defStyleRes: Int = 0
	)
	{
		// The same horizontal and vertical resources go on opposite sides, so the padding is
		// symmetric.
		alterPaddingRes(
			horizontalPaddingRes,
			verticalPaddingRes,
			horizontalPaddingRes,
			verticalPaddingRes
		)
		setBackgroundResource(2131231691)
		ColorPainter.paintBackground(this, ifDarkLight(2131099893, 2131100642))
		val attributes = context.obtainStyledAttributes(
			attrs,
			R.styleable.StickyToastView,
			defStyleAttr,
			defStyleRes
		)
		// Index 1 holds the title; if the attribute is missing, the title is set to null.
		binding.titleTextView.text = attributes.getString(1)
		// Index 0 holds the icon; when it is absent, the default 0 makes setRightIcon hide the
		// icon.
		setRightIcon(
			attributes.getResourceId(
				0,
				0
			)
		)
		// The TypedArray must be recycled once the reads are done and must not be used afterwards.
		attributes.recycle()
	}

	fun clearRightIcon()
	{
		binding.rightIconImageView.gone()
	}

	fun setRightIcon(@DrawableRes icon: Int)
	{
		// Resource id 0 means no icon, so setRightIcon(0) hides the icon and leaves the spinner as
		// it is.
		val showRightIcon = icon != 0
		binding.rightIconImageView.toggleVisibilityWithAction(
			shouldShow = showRightIcon,
			{ setImageResource(icon) }
		)

		if (showRightIcon) binding.spinnerView.gone()
	}

	fun setRightIconClickListener(clickListener: View.OnClickListener?)
	{
		binding.rightIconImageView.setOnClickListener(clickListener)
	}

	fun setStyle(style: Style)
	{
		val bgColor: Int
		val titleColor: Int
		val arrowColor: Int
		val spinnerColor: SpinnerView.Color

		// The when covers all four Style values, so each val above is assigned exactly once before
		// use. A new Style value needs its own branch here.
		when (style)
		{
			Style.DARK ->
			{
				bgColor = resolveColor(2131099877)
				titleColor = resolveColor(2131100694)
				arrowColor = resolveColor(2131100694)
				spinnerColor = SpinnerView.Color.LIGHT
			}

			Style.DEFAULT->
			{
				bgColor = resolveColor(2131099840)
				titleColor = resolveColor(2131100658)
				arrowColor = resolveColor(2131099909)
				spinnerColor = SpinnerView.Color.DEFAULT
			}

			Style.DEFAULT_INVERTED->
			{
				bgColor = resolveColor(2131099848)
				titleColor = resolveColor(2131100652)
				arrowColor = resolveColor(2131099912)
				spinnerColor = SpinnerView.Color.DEFAULT_INVERTED
			}

			Style.LIGHT ->
			{
				bgColor = resolveColor(2131099894)
				titleColor = resolveColor(2131099877)
				arrowColor = resolveColor(2131099877)
				spinnerColor = SpinnerView.Color.DARK
			}
		}

		ColorPainter.paintBackgroundColor(binding.root, bgColor)
		binding.titleTextView.setTextColor(titleColor)
		ColorPainter.paintColor(binding.rightIconImageView, arrowColor)
		binding.spinnerView.setColor(spinnerColor)
	}

	// Sets the text directly, without the bounds transition that the String overload can start.
	fun setTitle(@StringRes titleResourceId: Int)
	{
		binding.titleTextView.setText(titleResourceId)
	}

	fun toggleSpinner(show: Boolean)
	{
		binding.spinnerView.visible(show)
		// Mirrors setRightIcon: showing the spinner hides the icon, while toggleSpinner(false)
		// hides only the spinner.
		if (show) binding.rightIconImageView.gone()
	}

	fun setTitle(title: String)
	{
		// Animates only when it replaces non-blank text, so the first title appears without a
		// transition. beginDelayedTransition must run before the text changes so that it captures
		// the starting bounds.
		val hasText = !binding.titleTextView.text.isBlank()
		if (hasText)
		{
			TransitionManager.beginDelayedTransition(
				this, ChangeBounds()
			)
		}
		binding.titleTextView.text = title
	}

	enum class Style
	{
		LIGHT, DARK, DEFAULT, DEFAULT_INVERTED
	}

	companion object
	{
		private val horizontalPaddingRes = 2131166216
		private val verticalPaddingRes = 2131167032

	}
}
