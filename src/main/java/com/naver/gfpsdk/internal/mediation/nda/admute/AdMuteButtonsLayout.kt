package com.naver.gfpsdk.internal.mediation.nda.admute

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import com.naver.ads.util.ViewMeasureUtils
import com.naver.gfpsdk.internal.ViewHelper
import com.naver.gfpsdk.mediation.DefaultViewHelper
import com.naver.gfpsdk.mediation.nda.R
import kotlin.jvm.JvmOverloads

// 커스텀한 레이아웃
// 1. 각 버튼의 최대 크기가 정해져야 함  : childMaxWidth, childHeight
// 2. 버튼들의 간격 : verticalSpaceBetween, horizontalSpaceBetween
// 3. 버튼의 column 수 : columnSize(지정되지 않으면 가로로, 1 이상이면 격자로 배치)
internal class AdMuteButtonsLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr), ViewHelper by DefaultViewHelper {

    private fun getDimenPixelSize(resId: Int): Int = getDimensionPx(this, resId)

    @JvmName("viewHeightOf")
    private fun View.getViewHeight(): Int = getViewHeight(this)

    private fun View.layoutView(left: Int, top: Int) = setSize(this, left, top)

    private fun View.measureExactly(width: Int, height: Int) = ViewMeasureUtils.measureExactly(this, width, height)

    var childHeight: Float = 0F
    private val childMaxWidth: Float
    var columnSize: Int = NO_COLUMN

    private val verticalSpaceBetween: Float

    private val horizontalSpaceBetween: Float

    private val leftSpace: Float
    private val rightSpace: Float

    // 가로 레이아웃에서 child 너비를 고정할지 여부
    private val fixedWidth: Boolean

    init {
        // attrs may be null. Every value then comes from the dimen defaults: 0 columns set means
        // NO_COLUMN, and fixedWidth is false.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdMuteButtonsLayout)
        verticalSpaceBetween = typedArray.getDimension(
            R.styleable.AdMuteButtonsLayout_gfp__ad__verticalSpaceBetween,
            getDimenPixelSize(R.dimen.gfp__ad__ad_mute_buttons_space_between).toFloat()
        )

        horizontalSpaceBetween = typedArray.getDimension(
            R.styleable.AdMuteButtonsLayout_gfp__ad__horizontalSpaceBetween,
            getDimenPixelSize(R.dimen.gfp__ad__ad_mute_buttons_space_between).toFloat()
        )

        childMaxWidth = typedArray.getDimension(
            R.styleable.AdMuteButtonsLayout_gfp__ad__childMaxWidth,
            getDimenPixelSize(R.dimen.gfp__ad__ad_mute_button_max_width).toFloat()
        )

        leftSpace = typedArray.getDimension(
            R.styleable.AdMuteButtonsLayout_gfp__ad__leftSpace,
            getDimenPixelSize(R.dimen.gfp__ad__ad_mute_buttons_horizontal_space).toFloat()
        )

        rightSpace = typedArray.getDimension(
            R.styleable.AdMuteButtonsLayout_gfp__ad__rightSpace,
            getDimenPixelSize(R.dimen.gfp__ad__ad_mute_buttons_horizontal_space).toFloat()
        )

        childHeight = typedArray.getDimension(
            R.styleable.AdMuteButtonsLayout_gfp__ad__childHeight,
            getDimenPixelSize(R.dimen.gfp__ad__ad_mute_button_max_height).toFloat()
        )
        // This is a plain property. Assigning it later does not by itself start a new measure or
        // layout pass.
        columnSize = typedArray.getInt(R.styleable.AdMuteButtonsLayout_gfp__ad__columnSize, NO_COLUMN)
        fixedWidth = typedArray.getBoolean(
            R.styleable.AdMuteButtonsLayout_gfp__ad__fixedWidthWhenHorizontalLinearLayoutType,
            false
        )
        // Every attribute must be read before this, since the TypedArray cannot be used after
        // recycle.
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Grid mode needs columnSize > 0. NO_COLUMN (-1) and 0 both measure horizontally. onLayout
        // uses the same test, so measuring and layout stay on matching paths.
        if (columnSize > 0) {
            measureGrid(widthMeasureSpec)
        } else {
            measureHorizontal(widthMeasureSpec)
        }
    }

    override fun onLayout(
        changed: Boolean, l: Int, t: Int, r: Int, b: Int
    ) {
        if (columnSize > 0) {
            layoutGrid()
        } else {
            layoutLinear()
        }
    }

    // 가로로 한 줄 배치하는 경우
    @VisibleForTesting
    private fun layoutLinear() {
        for (i in 0 until childCount) {
            val item = getChildAt(i)

            val left: Float = if (i == 0) {
                leftSpace
            } else {
                // i번째 왼쪽 뷰들을 모두 더해줘서 left 에 offset 적용
                var sumOfLeft = 0f
                for (index in 0 until i) {
                    sumOfLeft += (getChildAt(index).measuredWidth + horizontalSpaceBetween)
                }
                sumOfLeft + leftSpace
            }
            item.layoutView(left.toInt(), 0)
        }
    }

    // columnSize 가 1 이상인 경우
    @VisibleForTesting
    private fun layoutGrid() {
        // child 수가 columnSize 보다 적으면 가로로 배치
        if (childCount >= columnSize) {
            // Every column offset uses child 0's width. This holds because measureGrid gives all
            // children the same exact width. Grid positions start at 0 and do not add leftSpace.
            for (index in 0 until childCount) {
                // 열 수에 따른 행 (ex. columnSize = 2일 때, 0, 0 ,1 ,1 , ...)
                val row = index / columnSize
                // 열 수에 따른 열 (0, 1, 0, 1, ...)
                val column = index % columnSize

                // left 와 top 계산
                val left: Float = column * (getChildAt(0).measuredWidth + horizontalSpaceBetween)
                // childHeight is used instead of each measured height, since every child was
                // measured to exactly childHeight.
                val top: Float = row * (childHeight + verticalSpaceBetween)
                val itemView = getChildAt(index)
                itemView.layoutView(left.toInt(), top.toInt())
            }
        } else {
            layoutLinear()
        }
    }

    @VisibleForTesting
    private fun measureHorizontal(widthMeasureSpec: Int) {
        val totalHorizontalSpacing: Number
        // LinearLayout 에서 각각의 뷰의, 크기를 강제해주고, 실제로 그려지는 크기를 확인해야함
        if (childCount > 0) {
            var totalWidth = 0
            var index = 0

            // With fixedWidth, every child gets the same exact width. Otherwise each child picks
            // its own width, and they are summed.
            val (childWidth, type) = if (fixedWidth) {
                Pair(calculateChildWidth(widthMeasureSpec), MeasureSpec.EXACTLY)
            } else {
                // child의 measure에서 size를 무시하고 measure하기 위해서 pair로 0, UNSPECIFIED 지정
                Pair(0, MeasureSpec.UNSPECIFIED)
            }

            while (index < childCount) {
                // child 의 measure 수행
                getChildAt(index).measure(
                    MeasureSpec.makeMeasureSpec(childWidth, type),
                    MeasureSpec.makeMeasureSpec(childHeight.toInt(), MeasureSpec.EXACTLY)
                )

                // child 을 모두 더한 길이
                totalWidth += getChildAt(index).measuredWidth
                index++
            }

            // 기본 패딩도 필요
            totalHorizontalSpacing = leftSpace +
                    rightSpace +
                    totalWidth +
                    // (버튼의 수 - 1) * 버튼간의 간격
                    horizontalSpaceBetween * (childCount - 1)
        } else {
            // With no children, the width is the spec size whatever its mode, and the height is
            // still childHeight.
            totalHorizontalSpacing = getSpecSize(widthMeasureSpec)
        }
        // Neither size is reconciled with its MeasureSpec. The width is the content sum and the
        // height is always childHeight.
        setMeasuredDimension(
            totalHorizontalSpacing.toInt(),
            childHeight.toInt()
        )
    }

    @VisibleForTesting
    private fun measureGrid(widthMeasureSpec: Int) {
        // child 수가 columnSize 보다 적으면 가로로 measure
        if (childCount >= columnSize) {
            // spec 너비를 column 수로 나눈 child 너비 (최대 childMaxWidth)
            val higherChildWidth = calculateChildWidth(widthMeasureSpec)

            // 마지막 뷰의 index
            val lastItemIndex = childCount - 1

            // 행의 개수 계산
            val rowCount = lastItemIndex / columnSize + 1

            // child measure 수행
            for (index in 0 until childCount) {
                val itemView = getChildAt(index)
                itemView.measureExactly(higherChildWidth, childHeight.toInt())
            }
            // 각 뷰의 너비 * 열의 개수 + (열의 개수 - 1) * space
            val myWidth =
                higherChildWidth * columnSize + horizontalSpaceBetween * (columnSize - 1)
            // 각 뷰의 높이 * 행의 개수 + (행의 개수 - 1) * space
            val myHeight =
                childHeight * rowCount + verticalSpaceBetween * (rowCount - 1)
            // Example: 5 children and 2 columns give rowCount = 4 / 2 + 1 = 3, so the height is 3
            // * childHeight + 2 * verticalSpaceBetween. The width leaves out leftSpace and
            // rightSpace, though calculateChildWidth subtracted them.
            setMeasuredDimension(
                myWidth.toInt(), myHeight.toInt()
            )
        } else {
            // Fewer children than columns measure as one row. layoutGrid makes the same check, so
            // positions match these sizes.
            measureHorizontal(widthMeasureSpec)
        }
    }

    private fun calculateChildWidth(widthMeasureSpec: Int): Int {
        val height = getSpecSize(widthMeasureSpec)
        // columnSize is not positive only on the horizontal fixedWidth path, which falls back to 2
        // to avoid dividing by zero or a negative. Example: spec 400, space 8, left and right 16
        // each, 2 columns: (400 - 8 - 32) / 2 = 180, then capped at childMaxWidth.
        val actualColumnSize = if (columnSize > 0) columnSize else 2 // 방어 로직 추가
        // 너비 - (열의 개수 - 1) * space - (leftSpace + rightSpace)
        val totalLeftSpace = height -
                horizontalSpaceBetween * (actualColumnSize - 1) -
                (leftSpace + rightSpace)
        val calculated =
            totalLeftSpace / actualColumnSize // 하나의 뷰가 가져갈 수 있는 최대 너비

        // 계산값,최대사이즈 작은 값으로 결정
        return childMaxWidth.coerceAtMost(calculated).toInt()
    }

    private fun getSpecSize(measureSpec: Int): Int {
        // MeasureSpec 은 size 에 모드플래그를 합쳐서 한 Int 값으로 보내기 때문에
        // 실질적인 크기 확인을 위해 getSize 사용해야 함
        return MeasureSpec.getSize(measureSpec)
    }

    fun calculateTotalHeight(columns: Int): Float {
        var rows = 1
        if (childCount > 0) rows = (childCount - 1) / columns + 1
        return rows * childHeight + (rows - 1) * verticalSpaceBetween
    }

    companion object {
        internal const val NO_COLUMN = -1
    }
}
