/*
 * Arranges a set of predator snake heads and item balls into one of ten formations around an
 * anchor point (mX, mY) and animates that formation one step per Move call. The constructor keeps
 * the caller's two lists by reference. For the circular kinds 1, 7 and 10, it also gives each
 * predator a starting angle and radius in its mT and mR fields. Move shifts the anchor 2.5 to the
 * right and recomputes every position: the circular kinds continue from the stored angles, and the
 * grid kinds rebuild their layout from the static tables or from direct arithmetic. Layouts index
 * the lists by position, so the lists must hold at least as many elements as the kind places.
 * RecycleObj returns every element to its pool and empties both lists, after which Move no longer
 * moves anything.
 */
package com.lorralor.game.snake;

import android.graphics.Point;

import java.util.ArrayList;

class ClusterObj {
	/**
	 * Spacing between neighbouring predator cells; the 26 added throughout is half of it, shifting
	 * item balls by half a cell.
	 */
	private static final int mPredatorWidth = 52;
	/**
	 * Entry k-1 equals the number of predators kind k places: 20 is five rings of four, 28 and 48
	 * are the nonzero cells of mPredatorMode2 and mPredatorMode3, 18 is two columns of nine, 30 is
	 * five columns of six, 40 is mPredatorMode6, 32 is four circle groups of eight, 36 and 32 are
	 * mPredatorMode8 and mPredatorMode9, and 18 is six inner plus twelve outer.
	 */
	public static final int mPredatorNum[] = { 20, 28, 48, 18, 30, 40, 32, 36,32, 18 };
	public static final int mItemBallNum[] = new int[10];
	/**
	 * Kind values outside 1 to 10 match no case, so nothing gets positioned; mMoveOffset advances
	 * only for kind 3 and drives its 208-call cycle.
	 */
	private int mClusterKind, mMoveOffset = 0;
	public ArrayList<SnakeHead2> mPredatorAry;
	public ArrayList<ItemBall> mItemBallAry;
	/**
	 * The grid kinds take predator y values from the row index alone and ignore mY; only ball
	 * positions and the circular kinds use it.
	 */
	public float mX, mY;
	public int mTag;
	private double mCount;
	private double mT;

	/**
	 * Init_Data does nothing when the predator list is empty, so the caller must fill the lists
	 * before constructing.
	 */
	public ClusterObj (int pClusterKind, int pX, int pY,
			ArrayList<SnakeHead2> pPredatorAry,
			ArrayList<ItemBall> pItemBallAry) {
		mClusterKind = pClusterKind;
		mPredatorAry = pPredatorAry;
		mItemBallAry = pItemBallAry;
		mX = pX;
		mY = pY;
		Init_Data();
	}

	/**
	 * Places the point pR away from (pX, pY) at angle 1 - _t radians, rounding each offset before
	 * adding and then truncating to int. For example, _t = 1 gives angle 0, so the point is (pX +
	 * pR, pY).
	 */
	private Point Circle (float pX, float pY, float pR, double _t) {
		Point point = new Point();
		point.x = (int) (pX + Math.round((pR * Math.cos(1 - _t))));
		point.y = (int) (pY + Math.round((pR * Math.sin(1 - _t))));
		return point;
	}

	// 依类别产生相对应的ClusterObj
	private void Init_Data () {
		// Only kinds 1, 7 and 10 are placed here; every other kind gets its first positions on the
		// first Move call.
		if (mPredatorAry.size() > 0) {
			float R = 0, R2 = 0;
			double T = 0, T2 = 0;
			float pX = 0, pY = 0;
			switch (mClusterKind) {
			case 1:
				for (int i = 0; i < mPredatorAry.size(); i++) {
					// Integer division groups four predators per ring: indices 0 to 3 get radius
					// 52, indices 4 to 7 get 104, and so on.
					float R1 = (i / 4 + 1) * mPredatorWidth;
					Point P = Circle(mX, mY + 25, R1, T);
					mPredatorAry.get(i).setPosition(P.x, P.y);
					// The predator is placed at the angle before this step, but mT stores the
					// stepped value, and Move continues from that stored angle. T restarts from 0
					// once it reaches 6.28, roughly one full turn.
					T += 1.57;
					mPredatorAry.get(i).mT = T;
					mPredatorAry.get(i).mR = R1;
					if (T >= 6.28) {
						T = 0;
					}
				}
				break;
			case 7:
				for (int i = 0; i < mPredatorAry.size(); i++) {
					// Splits the list into four equal groups, each circling its own centre; the
					// centres lie 210 apart horizontally and 260 apart vertically. With 32
					// predators, each group has eight, on radii 52 and 104. When the size is not a
					// multiple of four, the leftover indices match no branch and keep the previous
					// index's centre and radius.
					if (i < mPredatorAry.size() / 4) {
						pX = mX - 105;
						pY = mY - 105;
						R = (i / 4 + 1) * mPredatorWidth;
					} else if (i < (mPredatorAry.size() / 4) * 2) {
						pX = mX - 105;
						pY = mY + 155;
						R = ((i - mPredatorAry.size() / 4) / 4 + 1)
								* mPredatorWidth;
					} else if (i < ((mPredatorAry.size() / 4) * 3)) {
						pX = mX + 105;
						pY = mY - 105;
						R = ((i - (mPredatorAry.size() / 4) * 2) / 4 + 1)
								* mPredatorWidth;
					} else if (i < ((mPredatorAry.size() / 4) * 4)) {
						pX = mX + 105;
						pY = mY + 155;
						R = ((i - (mPredatorAry.size() / 4) * 3) / 4 + 1)
								* mPredatorWidth;
					}
					Point P = Circle(pX, pY, R, T);
					mPredatorAry.get(i).setPosition(P.x, P.y);
					T += 1.57;
					mPredatorAry.get(i).mT = T;
					mPredatorAry.get(i).mR = R;
					if (T >= 6.28) {
						T = 0;
					}
				}
				// Ball 0 goes 154 above the anchor, ball 2 goes 154 below, and every other ball
				// sits on the anchor.
				for (int i = 0; i < mItemBallAry.size(); i++) {
					if (i == 0) {
						mItemBallAry.get(i).setPosition(mX, mY - 154);
					} else if (i == 2) {
						mItemBallAry.get(i).setPosition(mX, mY + 154);
					} else {
						mItemBallAry.get(i).setPosition(mX, mY);
					}
				}
				break;
			case 10:
				for (int i = 0; i < mPredatorAry.size(); i++) {
					// The first third goes on an inner circle of radius CAMERA_HEIGHT / 4 and the
					// rest on an outer circle of CAMERA_HEIGHT / 2; 18 predators give six inner
					// and twelve outer. Separate R/T and R2/T2 let each circle keep its own angle.
					if (i < mPredatorAry.size() / 3) {
						R = SnakeObj.CAMERA_HEIGHT / 4;
					} else {
						R2 = SnakeObj.CAMERA_HEIGHT / 2;
					}
					Point P = i < mPredatorAry.size() / 3 ? Circle(mX, mY + 25, R, T) : Circle(mX, mY + 25, R2, T2);
					mPredatorAry.get(i).setPosition(P.x, P.y);
					if (i < mPredatorAry.size() / 3) {
						// Steps of 1.05 and 0.525 spread about six points around the inner circle
						// and twelve around the outer. Both wraps are checked on every pass,
						// whichever circle was stepped.
						T += 1.05;
						mPredatorAry.get(i).mT = T;
						mPredatorAry.get(i).mR = R;
					} else {
						T2 += 0.525;
						mPredatorAry.get(i).mT = T2;
						mPredatorAry.get(i).mR = R2;
					}
					if (T >= 6.3) {
						T = 0;
					}
					if (T2 >= 6.3) {
						T2 = 0;
					}
				}
				// The balls sit on the corners of a square of side 52 centred on the anchor; any
				// ball after the fourth takes the lower-right corner.
				for (int i = 0; i < mItemBallAry.size(); i++) {
					if (i == 0) {
						mItemBallAry.get(i).setPosition(mX - 26, mY - 26);
					} else if (i == 1) {
						mItemBallAry.get(i).setPosition(mX - 26, mY + 26);
					} else if (i == 2) {
						mItemBallAry.get(i).setPosition(mX + 26, mY - 26);
					} else {
						mItemBallAry.get(i).setPosition(mX + 26, mY + 26);
					}
				}
				break;
			}
		}
	}

	public void RecycleObj (PredatorPool[] mPredatorPool,
			ItemBallPool[] pItemBallPool) {

		// Walking backward means remove(i) always takes the last element, so no unvisited entry
		// shifts its index.
		for (int i = mPredatorAry.size() - 1; i >= 0; i--) {
			mPredatorPool[mPredatorAry.get(i).mKind].recyclePoolItem(
					mPredatorAry.get(i));
			mPredatorAry.remove(i);
		}
		for (int i = mItemBallAry.size() - 1; i >= 0; i--) {
			// Cluster item balls are stars, so each goes back to the pool of its colour.
			pItemBallPool[mItemBallAry.get(i).mColor].recyclePoolItem(mItemBallAry
					.get(i));
			mItemBallAry.remove(i);
		}
	}

	// 以陣列做為移動依據
	private static final int[][] mPredatorMode2 = new int[][] {
			{ 0, 0, 1, 1, 1, 1, 1, 1, 0, 0 },
			{ 0, 0, 1, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 1, 0, 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 1, 0, 0, 1, 1, 1, 0, 0 },
			{ 0, 0, 1, 0, 0, 0, 0, 1, 0, 0 },
			{ 0, 0, 1, 0, 0, 0, 0, 1, 0, 0 },
			{ 0, 0, 1, 1, 1, 0, 0, 1, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 1, 0, 0 },
			{ 0, 0, 0, 0, 0, 0, 0, 1, 0, 0 },
			{ 0, 0, 1, 1, 1, 1, 1, 1, 0, 0 },
	};
	/**
	 * Cells marked 2 in the top rows and 3 in the bottom rows oscillate in Move, while cells
	 * marked 1 stay fixed.
	 */
	private static final int mPredatorMode3[][] = new int[][] {
			{ 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 },
			{ 2, 0, 0, 0, 0, 0, 0, 0, 0, 2 },
			{ 2, 0, 0, 1, 0, 0, 1, 0, 0, 2 },
			{ 2, 0, 0, 1, 0, 0, 1, 0, 0, 2 },
			{ 0, 0, 0, 1, 1, 1, 1, 0, 0, 0 },
			{ 0, 0, 0, 1, 1, 1, 1, 0, 0, 0 },
			{ 3, 0, 0, 1, 0, 0, 1, 0, 0, 3 },
			{ 3, 0, 0, 1, 0, 0, 1, 0, 0, 3 },
			{ 3, 0, 0, 0, 0, 0, 0, 0, 0, 3 },
			{ 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
	};

	private static final int mPredatorMode6[][] = new int[][] {
			{ 0, 0, 0, 0, 1, 1, 0, 0, 0, 0 },
			{ 0, 1, 0, 0, 1, 1, 0, 0, 1, 0 },
			{ 0, 1, 0, 0, 1, 1, 0, 0, 1, 0 },
			{ 0, 1, 0, 0, 1, 1, 0, 0, 1, 0 },
			{ 0, 1, 0, 0, 1, 1, 0, 0, 1, 0 },
			{ 0, 1, 0, 0, 1, 1, 0, 0, 1, 0 },
			{ 0, 1, 0, 0, 1, 1, 0, 0, 1, 0 },
			{ 0, 1, 0, 0, 1, 1, 0, 0, 1, 0 },
			{ 0, 1, 0, 0, 0, 0, 0, 0, 1, 0 },
			{ 0, 1, 1, 1, 1, 1, 1, 1, 1, 0 }
	};
	private static final int mPredatorMode8[][] = new int[][] {
			{ 0, 1, 0, 1, 0, 1, 0, 1, 0, 0 },
			{ 0, 0, 0, 1, 0, 0, 0, 1, 0, 0 },
			{ 0, 1, 0, 1, 0, 1, 0, 1, 0, 0 },
			{ 0, 1, 0, 1, 0, 1, 0, 1, 0, 0 },
			{ 0, 1, 0, 1, 0, 1, 0, 1, 0, 0 },
			{ 0, 1, 0, 1, 0, 1, 0, 1, 0, 0 },
			{ 0, 1, 0, 1, 0, 1, 0, 1, 0, 0 },
			{ 0, 1, 0, 1, 0, 1, 0, 1, 0, 0 },
			{ 0, 1, 0, 0, 0, 1, 0, 0, 0, 0 },
			{ 0, 1, 0, 1, 0, 1, 0, 1, 0, 0 },
	};
	private static final int mPredatorMode9[][] = new int[][] {
			{ 0, 0, 0, 0, 0, 0, 1, 1, 1, 0 },
			{ 0, 0, 0, 0, 0, 1, 1, 0, 0, 0 },
			{ 0, 0, 0, 0, 1, 1, 0, 0, 1, 0 },
			{ 0, 0, 0, 1, 1, 0, 0, 1, 1, 0 },
			{ 0, 0, 1, 1, 0, 0, 1, 1, 0, 0 },
			{ 0, 1, 1, 0, 0, 1, 1, 0, 0, 0 },
			{ 1, 1, 0, 0, 1, 1, 0, 0, 0, 0 },
			{ 1, 0, 0, 1, 1, 0, 0, 0, 0, 0 },
			{ 0, 0, 1, 1, 0, 0, 0, 0, 0, 0 },
			{ 1, 1, 1, 0, 0, 0, 0, 0, 0, 0 }
	};

	/**
	 * mCount counts every call, even when the predator list is empty and nothing is moved.
	 */
	public void Move () {
		mCount++;
		if (mPredatorAry.size() > 0) {
			// Every layout below is computed from this already-advanced mX.
			mX = (float) (mX + 2.5);
			int iCount = 0, iCount2 = 0, iHeight = 0;
			double T = 0, T2 = 0;
			switch (mClusterKind) {
			case 1:
				for (int i = 0; i < mPredatorAry.size(); i++) {
					float R = mPredatorAry.get(i).mR;
					// The wrap here is at 6.2, not 6.28, so the angle restarts from 0 slightly
					// before a full turn.
					T = mPredatorAry.get(i).mT + 0.05;
					if (T >= 6.2) {
						T = 0;
					}
					Point P = Circle(mX, mY + 25, R, T);
					mPredatorAry.get(i).setPosition(P.x, P.y);
					mPredatorAry.get(i).mT = T;
				}
				for (int i = 0; i < mItemBallAry.size(); i++) {
					mItemBallAry.get(i).setPosition(mX + 26, mY + 26);
				}
				break;
			case 2:
				// Scans the table row by row, and each nonzero cell takes the next predator in
				// list order; a cell of 9 would take the next ball instead, shifted by half a
				// cell. Column j lands at mX + (j - 2) * 52, since both ternary branches give the
				// same value, and row i lands at y = (i + 1) * 52. For example, cell (0, 2) puts
				// the first predator at (mX, 52). Kinds 6, 8 and 9 walk their tables the same way.
				for (int i = 0; i < mPredatorMode2.length; i++) {
					for (int j = 0; j < mPredatorMode2[i].length; j++) {
						if (mPredatorMode2[i][j] != 0) {
							if (mPredatorMode2[i][j] == 9) {
								mItemBallAry.get(iCount2).setPosition(
										j > 2 ? mX
												+ (j - 2) * mPredatorWidth + 26
												: mX - (2 - j)
														* mPredatorWidth + 26,
										(i + 1) * mPredatorWidth + 26);
								iCount2++;
							} else {
								mPredatorAry.get(iCount).setPosition(
										j > 2 ? mX + (j - 2) * mPredatorWidth
												: mX - (2 - j) * mPredatorWidth,
										(i + 1) * mPredatorWidth);
								iCount++;
							}
						}
					}
				}
				break;
			case 3:
				for (int i = 0; i < mPredatorMode3.length; i++) {// i:行 j:列
					for (int j = 0; j < mPredatorMode3[i].length; j++) {
						if (mPredatorMode3[i][j] != 0) {
							iHeight = (i + 1) * mPredatorWidth;
							// Over offsets 0 to 104 of the cycle, a 2 cell moves down by offset /
							// 2, up to 52, and a 3 cell moves up by the same amount. Over 105 to
							// 207 the shift shrinks back: offset 155 gives 52 - 51 / 2 = 27. The
							// top and bottom edges therefore close toward the middle and reopen.
							if (mMoveOffset % 208 >= 0
									&& mMoveOffset % 208 <= 104
									&& mPredatorMode3[i][j] != 1) {
								if (mPredatorMode3[i][j] == 2) {
									iHeight += mMoveOffset % 208 / 2;
								} else {
									iHeight -= mMoveOffset % 208 / 2;
								}
							} else if (mMoveOffset % 208 >= 105
									&& mMoveOffset % 208 <= 208
									&& mPredatorMode3[i][j] != 1) {
								if (mPredatorMode3[i][j] == 2) {
									iHeight += 52 - mMoveOffset % 104 / 2;
								} else {
									iHeight += mMoveOffset % 104 / 2 - 52;
								}
							}
							if (mPredatorMode3[i][j] == 9) {
								mItemBallAry.get(iCount2).setPosition(
										j > 3 ? mX
												+ (j - 3) * mPredatorWidth + 26
												: mX - (3 - j)
														* mPredatorWidth + 26,
										iHeight + 26);
								iCount2++;
							} else {
								// Columns in this table are centred on j = 3, so x = mX + (j - 3)
								// * 52.
								mPredatorAry.get(iCount).setPosition(
										j > 3 ? mX + (j - 3) * mPredatorWidth
												: mX - (3 - j) * mPredatorWidth,
										iHeight);
								iCount++;
							}
						}
					}
				}
				// The offset is counted after placing, so the first call uses offset 0.
				mMoveOffset++;
				break;
			case 4:
				// Two columns of nine: the first at mX + 104 and the second at mX - 104, with rows
				// stepping 52 from y = 52. The extra 52 leaves one empty row in each column: y =
				// 416 in the first and y = 104 in the second.
				for (int i = 0; i < 2; i++) {
					iHeight = 0;
					for (int j = 0; j < 9; j++) {
						iHeight += mPredatorWidth;
						mPredatorAry.get(iCount).setPosition(
								i == 0 ?  mX + (2 * mPredatorWidth)
										: mX - (2 * mPredatorWidth), iHeight);
						iCount++;
						if ((i == 0 && j == 6) || (i == 1 && j == 0)) {
							iHeight += mPredatorWidth;
						}
					}
				}
				// Ball 0 sits 52 left of and 260 above the anchor, and every other ball mirrors it
				// to 52 right and 260 below; each is shifted by half a cell.
				for (int i = 0; i < mItemBallAry.size(); i++) {
					if (i == 0) {
						mItemBallAry.get(i).setPosition(
								mX - mPredatorWidth + 26, mY - 5
										* mPredatorWidth + 26);
					} else {
						mItemBallAry.get(i).setPosition(
								mX + mPredatorWidth + 26, mY + 5
										* mPredatorWidth + 26);
					}
				}
				break;
			case 5:
				for (int i = 0; i < 5; i++) {
					// Five columns at x = mX + (i - 3) * 104, from mX - 312 to mX + 104, with six
					// predators each. Even columns span y 52 to 312, and odd columns start four
					// cells lower, at y 260 to 520.
					iHeight = i % 2 == 0 ? 0 : mPredatorWidth * 4;
					for (int j = 0; j < 6; j++) {
						iHeight += mPredatorWidth;
						mPredatorAry.get(iCount).setPosition(
								i > 3 ? mX + (i - 3) * (2 * mPredatorWidth)
										: mX - (3 - i) * (2 * mPredatorWidth),
								iHeight);
						iCount++;
					}
				}
				// Ball 0 sits left and 260 above, ball 1 sits centred and 260 below, and the rest
				// sit right and 260 below, all shifted by half a cell.
				for (int i = 0; i < mItemBallAry.size(); i++) {
					if (i == 0) {
						mItemBallAry.get(i).setPosition(
								mX - (2 * mPredatorWidth) + 26, mY - 5
										* mPredatorWidth + 26);
					} else if (i == 1) {
						mItemBallAry.get(i).setPosition(mX + 26,
								mY + 5 * mPredatorWidth + 26);
					} else {
						mItemBallAry.get(i).setPosition(
								mX + (2 * mPredatorWidth) + 26, mY + 5
										* mPredatorWidth + 26);
					}
				}
				break;
			case 6:
				for (int i = 0; i < mPredatorMode6.length; i++) {
					for (int j = 0; j < mPredatorMode6[i].length; j++) {
						if (mPredatorMode6[i][j] != 0) {
							if (mPredatorMode6[i][j] == 9) {
								mItemBallAry.get(iCount2).setPosition(
										j > 2 ? mX
												+ (j - 2) * mPredatorWidth + 26
												: mX - (2 - j)
														* mPredatorWidth + 26,
										(i + 1) * mPredatorWidth + 26);
								iCount2++;
							} else {
								mPredatorAry.get(iCount).setPosition(
										j > 2 ? mX + (j - 2) * mPredatorWidth
												: mX - (2 - j) * mPredatorWidth,
										(i + 1) * mPredatorWidth);
								iCount++;
							}
						}
					}
				}
				break;
			case 7:
				// Uses the same four groups and centres as Init_Data. The two upper circles
				// subtract 0.04 per call and the two lower circles add it, so the upper and lower
				// pairs turn in opposite senses. Leftover indices beyond a multiple of four are
				// not moved.
				for (int i = 0; i < mPredatorAry.size(); i++) {
					float R = mPredatorAry.get(i).mR;
					float pX, pY;
					if (i < mPredatorAry.size() / 4) {
						pX = mX - 105;
						pY = mY - 105;
						T = mPredatorAry.get(i).mT - 0.04;
						if (T <= 0) {
							T = 6.28;
						}
						Point P = Circle(pX, pY, R, T);
						mPredatorAry.get(i).setPosition(P.x, P.y);
						mPredatorAry.get(i).mT = T;
					} else if (i < (mPredatorAry.size() / 4) * 2) {
						pX = mX - 105;
						pY = mY + 155;
						T2 = mPredatorAry.get(i).mT + 0.04;
						if (T2 >= 6.28) {
							T2 = 0;
						}
						Point P = Circle(pX, pY, R, T2);
						mPredatorAry.get(i).setPosition(P.x, P.y);
						mPredatorAry.get(i).mT = T2;
					} else if (i < (mPredatorAry.size() / 4) * 3) {
						pX = mX + 105;
						pY = mY - 105;
						T = mPredatorAry.get(i).mT;
						T -= 0.04;
						if (T <= 0) {
							T = 6.28;
						}
						Point P = Circle(pX, pY, R, T);
						mPredatorAry.get(i).setPosition(P.x, P.y);
						mPredatorAry.get(i).mT = T;
					} else if (i < (mPredatorAry.size() / 4) * 4) {
						pX = mX + 105;
						pY = mY + 155;
						T2 = mPredatorAry.get(i).mT;
						T2 += 0.04;
						if (T2 >= 6.28) {
							T2 = 0;
						}
						Point P = Circle(pX, pY, R, T2);
						mPredatorAry.get(i).setPosition(P.x, P.y);
						mPredatorAry.get(i).mT = T2;
					}
				}
				// These positions are the Init_Data ones shifted half a cell right and down.
				for (int i = 0; i < mItemBallAry.size(); i++) {
					if (i == 0) {
						mItemBallAry.get(i).setPosition(mX + 26,
								mY - 154 + 26);
					} else if (i == 2) {
						mItemBallAry.get(i).setPosition(mX + 26,
								mY + 154 + 26);
					} else {
						mItemBallAry.get(i).setPosition(mX + 26, mY + 26);
					}
				}
				break;
			case 8:
				for (int i = 0; i < mPredatorMode8.length; i++) {
					for (int j = 0; j < mPredatorMode8[i].length; j++) {
						if (mPredatorMode8[i][j] != 0) {
							if (mPredatorMode8[i][j] == 9) {
								mItemBallAry.get(iCount2).setPosition(
										j > 2 ? mX
												+ (j - 2) * mPredatorWidth + 26
												: mX - (2 - j)
														* mPredatorWidth + 26,
										(i + 1) * mPredatorWidth + 26);
								iCount2++;
							} else {
								mPredatorAry.get(iCount).setPosition(
										j > 2 ? mX + (j - 2) * mPredatorWidth
												: mX - (2 - j) * mPredatorWidth,
										(i + 1) * mPredatorWidth);
								iCount++;
							}
						}
					}
				}
				break;
			case 9:
				for (int i = 0; i < mPredatorMode9.length; i++) {
					for (int j = 0; j < mPredatorMode9[i].length; j++) {
						if (mPredatorMode9[i][j] != 0) {
							if (mPredatorMode9[i][j] == 9) {
								mItemBallAry.get(iCount2).setPosition(
										j > 2 ? mX
												+ (j - 2) * mPredatorWidth + 26
												: mX - (2 - j)
														* mPredatorWidth + 26,
										(i + 1) * mPredatorWidth + 26);
								iCount2++;
							} else {
								mPredatorAry.get(iCount).setPosition(
										j > 2 ? mX + (j - 2) * mPredatorWidth
												: mX - (2 - j) * mPredatorWidth,
										(i + 1) * mPredatorWidth);
								iCount++;
							}
						}
					}
				}
				break;
			case 10:
				for (int i = 0; i < mPredatorAry.size(); i++) {
					float R = mPredatorAry.get(i).mR;
					Point P;
					// The inner third advances 0.06 per call and the outer rest goes back 0.03, so
					// the circles rotate in opposite senses and the inner one turns twice as fast;
					// both wrap at 6.3.
					if (i < mPredatorAry.size() / 3) {
						T = mPredatorAry.get(i).mT + 0.06;
						if (T >= 6.3) {
							T = 0;
						}
						P = Circle(mX, mY + 25, R, T);
						mPredatorAry.get(i).mT = T;
					} else {
						T2 = mPredatorAry.get(i).mT - 0.03;
						if (T2 <= 0) {
							T2 = 6.3;
						}
						P = Circle(mX, mY + 25, R, T2);
						mPredatorAry.get(i).mT = T2;
					}
					mPredatorAry.get(i).setPosition(P.x, P.y);
				}
				for (int i = 0; i < mItemBallAry.size(); i++) {
					if (i == 0) {
						mItemBallAry.get(i).setPosition(mX - 26, mY - 26);
					} else if (i == 1) {
						mItemBallAry.get(i).setPosition(mX - 26, mY + 26);
					} else if (i == 2) {
						mItemBallAry.get(i).setPosition(mX + 26, mY - 26);
					} else {
						mItemBallAry.get(i).setPosition(mX + 26, mY + 26);
					}
				}
				break;
			}
		}
	}

}
