/*
 * Lays out placed tiles on a fixed pool of 28 nodes arranged as a cross. Node 0 heads a horizontal
 * line that grows through below links at one end and right links at the other. The earliest placed
 * double anchors a vertical line that grows through left and above links. The attach methods each
 * extend one end, the find methods walk links to those ends, and the matching, scoring and drawing
 * code reads those ends and their flags. findFreeNode hands out the lowest free slot, and nodes
 * are cleared only all together, so used nodes fill indexes 0 to countUsed() - 1 in placement
 * order.
 */
package game;

class NodeChain extends AppHelper {

    private Node[] nodes;

    public NodeChain() {
        this.nodes = new Node[28];
        for (int i = 0; i < 28; i++) {
            this.nodes[i] = new Node();
        }
    }

    /**
     * Counts the nodes reached through left links from the anchor double, or from the head when no
     * double is placed. The starting node itself is not counted.
     */
    int countBeforeTail() {
        Node n = findFirstFilled();
        if (n == null)
            n = getHead();

        int cnt = 0;
        if (n != null) {
            n = n.left;
            while (n != null) {
                cnt++;
                n = n.left;
            }
        }
        return cnt;
    }

    /**
     * Leaves face up only the tiles that could be played on some open end; on an empty chain every
     * tile counts as playable.
     */
    void clearHits(TileStack tileStack) {
        tileStack.flipAllDown();
        for (int i = 0, l = tileStack.size(); i < l; i++) {
            boolean hit = hasAnyMatch(tileStack.get(i));
            if (hit)
                tileStack.get(i).setFaceUp();
        }

    }

    /**
     * Every used node first gets its slider drawn. Then each node is drawn once: the horizontal
     * line from its below end up to the anchor, then the whole vertical line including the anchor,
     * then the rest of the horizontal line. With no double, target is null and the first walk
     * covers the whole line. With withoutTail set, the latest placed node is skipped in the walks
     * and drawn after all the others.
     */
    void removeAll(boolean withoutTail) {
        int total = this.countUsed();
        if (total == 0)
            return;

        Node tail = getTail();
        for (int i = 0; i < total; i++) {
            restoreNode(this.nodes[i]);
        }

        Node head = findLeftmost();
        Node target = findFirstFilled();

        while (head != target) {
            if (!withoutTail || head != tail)
                releaseNode(head);
            // Right links lead from the below end back through the head and on along the right
            // arm, so following them crosses the whole horizontal line.
            head = head.right;
        }
        // then the branches around the first filled node
        if (target != null) {
            head = findTopmost();
            while (head != null) {
                if (!withoutTail || head != tail)
                    releaseNode(head);
                head = head.above;
            }
            head = target.right;
            while (head != null) {
                if (!withoutTail || head != tail)
                    releaseNode(head);
                head = head.right;
            }
        }
        if (withoutTail)
            releaseNode(tail);
    }

    /**
     * The flag set at attach time selects between the two draw calls, and restoreNode makes the
     * same choice for sliders.
     */
    void releaseNode(Node node) {
        if (node.isFlagged())
            context.hudPanel.drawRight(node.getPayload());
        else
            context.hudPanel.drawLeft(node.getPayload());
    }

    void restoreNode(Node node) {
        if (node.isFlagged())
            context.hudPanel.drawSliderRight(node.getPayload());
        else
            context.hudPanel.drawSliderLeft(node.getPayload());
    }

    /**
     * Sums the pips showing at the open ends. A horizontal end counts both pips when flagged and
     * one pip otherwise, and since horizontal attachments flag doubles, a double at an end counts
     * twice. Example: a lone unflagged [3|5] head scores 3 as the left end plus 5 as the right
     * end, giving 8. A lone flagged [4|4] is counted once, as 8. Vertical ends use the opposite
     * flag sense, because vertical attachments flag non-doubles.
     */
    int scoreChain(boolean skipTail) {
        if (this.countUsed() == 0)
            return 0;

        Node startNode = this.findLeftmost();
        Node endNode = this.findRightmost();
        Node headNode = this.findTopmost();
        Node endNode2 = this.findLastNode();

        int score = 0;
        score += startNode.isFlagged() ? startNode.getX() + startNode.getY() : startNode.getX();
        if (endNode != startNode || !startNode.isFlagged())
            score += endNode.isFlagged() ? endNode.getX() + endNode.getY() : endNode.getY();

        // With skipTail set, a vertical end is skipped only when it coincides with a horizontal
        // end. Without it, a vertical end is skipped when it is the anchor double itself.
        if (skipTail) {
            if (headNode != null && headNode != startNode && headNode != endNode) {
                score += !headNode.isFlagged() ? headNode.getX() + headNode.getY() : headNode.getX();
            }

            if (endNode2 != null && endNode2 != startNode && endNode2 != endNode) {
                score += endNode2.isFlagged() ? endNode2.getY() : endNode2.getX() + endNode2.getY();
            }
        } else {
            Node firstFilled = this.findFirstFilled();
            if (headNode != null && headNode != firstFilled) {
                score += !headNode.isFlagged() ? headNode.getX() + headNode.getY() : headNode.getX();
            }
            if (endNode2 != null && endNode2 != firstFilled) {
                score += endNode2.isFlagged() ? endNode2.getY() : endNode2.getX() + endNode2.getY();
            }
        }

        return score;
    }

    /**
     * Tests the vertical end reached through above links. It is closed when no double is placed,
     * since both lookups are then null. It is also closed while the anchor double is still a
     * horizontal end.
     */
    boolean canMatchLeft(Tile tile) {
        if (this.findLastNode() == null && this.findLastNode() == this.findFirstFilled()) {
            return false;
        }
        if (this.findFirstFilled() == this.findLeftmost() || this.findFirstFilled() == this.findRightmost()) {
            return false;
        }
        return tile.hasPip(this.findLastNode().getY());
    }

    /**
     * canMatchUp tests the below end's X and canMatchDown tests the right end's Y; both return
     * false on an empty chain.
     */
    boolean canMatchUp(Tile tile) {
        if (this.isEmpty())
            return false;
        return tile.hasPip(this.findLeftmost().getX());
    }

    boolean canMatchDown(Tile tile) {
        if (this.isEmpty())
            return false;
        return tile.hasPip(this.findRightmost().getY());
    }

    boolean canMatchRight(Tile tile) {
        if (this.findTopmost() == null && this.findTopmost() == this.findFirstFilled()) {
            return false;
        }
        if (this.findFirstFilled() == this.findLeftmost() || this.findFirstFilled() == this.findRightmost()) {
            return false;
        }
        return tile.hasPip(this.findTopmost().getX());
    }

    /**
     * The non-short-circuit | runs every check, and an empty chain accepts any tile.
     */
    boolean hasAnyMatch(Tile tile) {
        boolean has = this.isEmpty() | this.canMatchUp(tile) | this.canMatchDown(tile) | this.canMatchRight(tile);
        return has | this.canMatchLeft(tile);
    }

    /**
     * Extends the vertical line past its above end, so a double must already be placed. The tile
     * is flipped when its second pip equals that end's Y, and a non-double is flagged.
     */
    void attachBottom(Tile tile) {
        Node prev = this.findLastNode();
        Node node = this.findFreeNode();
        prev.above = node;
        node.left = prev;
        node.attach(tile, tile.getSecondPip() == prev.getY(), !tile.isDouble());
    }

    /**
     * Places only the first tile, into the head node, flagging it if it is a double. Calls on a
     * non-empty chain are ignored.
     */
    void attachTop(Tile tile) {
        if (!this.isEmpty())
            return;
        this.getHead().attach(tile, false, tile.isDouble());
    }

    /**
     * Extends the horizontal line past its below end and links back through right, so the chain
     * must be non-empty. The tile is flipped when its first pip equals that end's X, and a double
     * is flagged.
     */
    void attachRight(Tile tile) {
        Node next = this.findLeftmost();
        Node node = this.findFreeNode();
        next.below = node;
        node.right = next;
        node.attach(tile, tile.getFirstPip() == next.getX(), tile.isDouble());
    }

    /**
     * Extends the horizontal line past its right end. The tile is flipped when its second pip
     * equals that end's Y, and a double is flagged.
     */
    void attachLeft(Tile tile) {
        Node prev = this.findRightmost();
        Node node = this.findFreeNode();
        prev.right = node;
        node.below = prev;
        node.attach(tile, tile.getSecondPip() == prev.getY(), tile.isDouble());
    }

    /**
     * Extends the vertical line past the end reached through left links and links back through
     * above. The tile is flipped when its first pip equals that end's X, and a non-double is
     * flagged.
     */
    void attachSide(Tile tile) {
        Node next = this.findTopmost();
        Node node = this.findFreeNode();
        next.left = node;
        node.above = next;
        node.attach(tile, tile.getFirstPip() == next.getX(), !tile.isDouble());
    }

    int countUsed() {
        int total = 0;
        for (int i = 0; i < 28; i++) {
            if (nodes[i].hasPayload())
                total++;
        }
        return total;
    }

    Node findLastNode() {
        Node node = this.findFirstFilled();
        if (node != null) {
            while (node.above != null) {
                node = node.above;
            }
        }
        return node;
    }

    /**
     * Scans only the used prefix of the pool, so it returns the earliest placed node whose tile is
     * a double, or null if there is none.
     */
    Node findFirstFilled() {
        Node match = null;
        for (int i = 0, l = this.countUsed(); i < l; i++) {
            if (nodes[i].canMove()) {
                match = this.nodes[i];
                break;
            }
        }
        return match;
    }

    Node findLeftmost() {
        if (this.countUsed() == 0)
            return null;
        Node node = this.getHead();
        while (node.below != null) {
            node = node.below;
        }
        return node;
    }

    Node findRightmost() {
        if (this.countUsed() == 0)
            return null;
        Node node = this.getHead();
        while (node.right != null) {
            node = node.right;
        }
        return node;
    }

    Node findTopmost() {
        Node node = this.findFirstFilled();
        if (node != null) {
            while (node.left != null) {
                node = node.left;
            }
        }
        return node;
    }

    int countFromFirst() {
        Node node = this.findFirstFilled();
        int count = 0;
        if (node != null) {
            while (node.above != null) {
                count++;
                node = node.above;
            }
        }
        return count;
    }

    int countFromHead() {
        Node node = getHead();
        int count = 0;
        while (node.below != null) {
            count++;
            node = node.below;
        }
        return count;
    }

    int countToTail() {
        Node node = this.findFirstFilled();
        int count = 0;
        if (node == null)
            node = this.getHead();
        while (node.right != null) {
            count++;
            node = node.right;
        }
        return count;
    }

    /**
     * Handing out the lowest free index keeps used nodes in a prefix, ordered by placement.
     */
    private Node findFreeNode() {
        for (int i = 0; i < 28; i++) {
            if (!nodes[i].hasPayload()) {
                return nodes[i];
            }
        }
        return null;
    }

    void clearAll() {
        this.removeAll(false);
    }

    void resetNodes() {
        for (int i = 0; i < 28; i++) {
            nodes[i].reset();
        }
    }

    boolean isEmpty() {
        return !getHead().hasPayload();
    }

    Node getHead() {
        return this.nodes[0];
    }

    /**
     * Because used nodes fill a prefix, the last used index holds the latest placed node; the
     * chain must not be empty.
     */
    Node getTail() {
        return this.nodes[this.countUsed() - 1];
    }

}
